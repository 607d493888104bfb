/*
 * Collects the phone number for a phone top-up. The number field starts with the session mobile
 * number. The contact picker image is bound to ContactPickListener2 and Next to
 * PhoneChargeSubmitListener. validateAndCharge checks the input and either reports an error
 * through errorMessage and handler message -1, or starts CardInfoThread behind a progress dialog.
 * onActivityResult shows a returned result text or fills the number from a chosen contact.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;

import java.util.HashMap;

/**
 * 缴话费的Activity类。
 */
public class PhoneChargeActivity extends BaseActivity {
	Activity activity = this;

	ProgressDialog progressDialog;
	EditText phoneInput;
	String errorMessage = "", reserved1 = "", reserved2 = "",
			reserved3 = "", payway = "";
	private CheckBox agreementCheck;
	private ImageView chooseImage;
	private Button nextButton;

	/**
	 * 该方法将检查缴费数据，检验失败则有提示
	 */
	final void validateAndCharge() {
		// Checks run in order and stop at the first failure: empty input, then length, then the
		// agreement box. Length counts characters after trimming, so a 10-character entry gets the
		// 11-digit message.
		if (phoneInput.getText().toString().trim().length() == 0) {
			errorMessage = "请输入您要充值的手机号码";
			handler.sendEmptyMessage(-1);
		} else if (phoneInput.getText().toString().trim().length() != 11) {
			errorMessage = "请输入11位手机号码";
			handler.sendEmptyMessage(-1);
		} else if (!agreementCheck.isChecked()) {
			errorMessage = activity.getString(R.string.read_agreement);
			handler.sendEmptyMessage(-1);
		} else {
			// The dialog is indeterminate and cancelable, and it is opened before CardInfoThread
			// starts.
			progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
			
			CardInfoThread cardInfoThread = new CardInfoThread(this);
			cardInfoThread.start();
		}
	}

	Handler handler = new PhoneChargeHandler(this);

	/**
	 * 当标题栏的按钮被按下的时候将触发该方法 btnId(按钮的ID)
	 */
	@Override
	protected void onTitleButtonClick(int btnId) {
		switch (btnId) {
		case 0:
			finish();
			break;
		case 1:
			DialogHelper.showMessageDialog(activity, "操作步骤：",
					activity.getString(R.string.payphone_help_info), false);
			break;
		default:
			break;
		}
	}

	/**
	 * 不同的Activity跳转返回时将触发该方法 requestCode(请求id) resultCode(结果id)
	 * data(回传的数据)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// RESULT_OK must carry a result string, which is shown between line breaks.
		case Activity.RESULT_OK:
			// 显示详细结果
			DialogHelper.showMessageDialog(activity, "系统提示", "\r\n"
					+ (String) data.getExtras().getString("result") + "\r\n",
					false);
			break;
		case 2:
			// Any exception, such as missing extras or no usermap, is swallowed and the number
			// field is left unchanged.
			try {
				HashMap selectuser = (HashMap) data.getExtras().getSerializable(
						"usermap");

				phoneInput.setText((CharSequence) selectuser.get("telNo"));
			} catch (Exception e) {

			}
			break;
		default:
			break;
		}
	}

	/**
	 * 缴话费的Activity创建方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.phonecharge);
		setTitleText("缴话费");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		// The launching intent must carry extras; payway is null when that key is absent.
		payway = getIntent().getExtras().getString("payway");

		// 获取界面上的控件
		nextButton = (Button) this.findViewById(R.id.btn_payphone_next);
		phoneInput = (EditText) this.findViewById(R.id.phoneTeleNo);
		// Read from the shared session, so the session must be set before this screen opens.
		phoneInput.setText(AppConstants.session.getMobile());

		agreementCheck = (CheckBox) this.findViewById(R.id.cb_phone_treaty);

		chooseImage = (ImageView) this.findViewById(R.id.img_choose);

		((TextView) this.findViewById(R.id.tv_tip_payphonefee))
				.setText("可给自己的手机充值，也可给他人手机充值。");
		
		((TextView)this.findViewById(R.id.tv_agreement)).setOnClickListener(new PhoneChargeAgreementListener(this));
		nextButton.setOnClickListener(new PhoneChargeSubmitListener(this));
		chooseImage.setOnClickListener(new ContactPickListener2(this));
	}

	/**
	 * 实现返回键的功能 keyCode(返回键的Id) event(返回键的触发事件)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		
		return false;
	}
}
