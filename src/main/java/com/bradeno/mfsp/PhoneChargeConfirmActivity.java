/*
 * Confirms a phone top-up before payment. onCreate fills in the mobile number from the launching
 * intent and builds three spinners from its extras: one-item province and operator lists, and a
 * list of price options parsed from the money string. PhoneChargeSubmitListener2 is bound to the
 * pay button. Result codes 3 and 4 from a later screen open PayFeebyCSBActivity or PayFeeActivity
 * with feetype phone and the held payPhoneFeeVO, both under request code 2.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.PayPhoneFeeVO;
import com.bradeno.mfsp.vo.ProductPrice;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 缴话费确认的Activity类。
 */
public class PhoneChargeConfirmActivity extends BaseActivity {
	Activity activity = this;
	String reserved = "";

	EditText mobileInput;
	private Spinner provinceSpinner;
	Spinner operatorSpinner, amountSpinner;
	PayPhoneFeeVO payPhoneFeeVO;
	private Button payButton;

	/**
	 * Needs the three spinner fields and the intent extras province, operator and money, so
	 * onCreate looks up the spinners before calling this.
	 */
	private void initSpinners() {
		// Application of the Array to the provinceSpinner
		ArrayAdapter provinceAdapter = new ArrayAdapter(this,
				R.layout.spinner_item, new String[]{this.getIntent().getExtras()
						.getString("province")});
		provinceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(provinceAdapter);

		// Application of the Array to the operatorSpinner
		ArrayAdapter operatorAdapter = new ArrayAdapter(this,
				R.layout.spinner_item, new String[]{this.getIntent().getExtras()
						.getString("operator")});
		operatorAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		operatorSpinner.setAdapter(operatorAdapter);

		String moneyStr = this.getIntent().getExtras().getString("money");
		// Limit -1 keeps trailing empty items; an empty item has only one part after splitting on
		// @ and is skipped below.
		String[] moneys = moneyStr.split(",", -1);

		java.util.List<ProductPrice> prices = new ArrayList<ProductPrice>();
		for (int i = 0; i < moneys.length; i++) {
			String item = moneys[i];
			ProductPrice price = new ProductPrice();
			// 每项以"@"分隔，至少需要4段
			String[] temp = item.split("@", -1);
			// Parts map to name, price, spec and stock status; extra parts are ignored and shorter
			// items are dropped. Example: A@10@x@1,B@20 yields one entry named A priced 10, while
			// B@20 has only two parts and is skipped.
			if (temp.length >= 4) {
				price.setPrice(temp[1]);
				price.setName(temp[0]);
				price.setSpec(temp[2]);
				price.setStockStatus(temp[3]);
				prices.add(price);
			}
		}

		// ArrayAdapter shows each ProductPrice through its toString; if no item parsed, the
		// spinner is empty.
		ArrayAdapter priceAdapter = new ArrayAdapter(this,
				R.layout.spinner_item, prices);
		priceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		amountSpinner.setAdapter(priceAdapter);
	}

	Handler handler = new PhoneChargeConfirmHandler(this);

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
		Intent intent;

		switch (resultCode) {
		case 2:
			// Missing extras or a wrongly typed entry end in the swallowed exception, leaving the
			// number as it was.
			try {
				HashMap selectuser = (HashMap) data.getExtras().getSerializable(
						"usermap");

				mobileInput.setText((CharSequence) selectuser.get("telNo"));
			} catch (Exception e) {

			}
			break;
		case 3:
			intent = new Intent();
			// Result 4 differs from result 3 only in the target screen.
			intent.setClass(activity, PayFeebyCSBActivity.class);
			intent.putExtra("feetype", "phone");
			// payPhoneFeeVO is sent as the field holds it when this result arrives.
			intent.putExtra("payPhoneFeeVO", payPhoneFeeVO);
			
			// 启动交易结果页面
			startActivityForResult(intent, 2);

			break;
		case 4:
			intent = new Intent();
			intent.setClass(activity, PayFeeActivity.class);
			intent.putExtra("feetype", "phone");
			intent.putExtra("payPhoneFeeVO", payPhoneFeeVO);
			
			// 启动交易结果页面
			startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}

	/**
	 * 缴话费确认的Activity创建方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.phonechargeconfirm);
		setTitleText("缴话费确认");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		// 获取界面上的控件
		payButton = (Button) this.findViewById(R.id.btn_payphone);
		mobileInput = (EditText) this.findViewById(R.id.mobileNo);
		provinceSpinner = (Spinner) this
				.findViewById(R.id.spinner_mobile_district);
		operatorSpinner = (Spinner) this
				.findViewById(R.id.spinner_mobile_seller);
		amountSpinner = (Spinner) this.findViewById(R.id.spinner_charge_amount);

		mobileInput.setText(this.getIntent().getExtras()
				.getString("mobile"));

		payButton.setOnClickListener(new PhoneChargeSubmitListener2(this));
		initSpinners();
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
