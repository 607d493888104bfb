/*
 * Collects a phone number and amount for a phone bill payment, with an agreement checkbox and a
 * contact picker. The listeners and PhoneFeeHandler receive this activity and use its
 * package-visible fields, such as the inputs, feeVO and webMode. The web panel is hidden at start
 * and the input panel shown. While webMode is true, both the return button and the back key show
 * the trade-result dialog instead of closing. Child results either show a message or fill the
 * phone field.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.PayPhoneFeeVO;

import java.util.HashMap;

public class PayPhoneFeeActivity extends BaseActivity {
	EditText teleNoInput;
	EditText amountInput;
	CheckBox treatyCheck;
	private ImageView chooseView;
	private Button nextButton;
	ProgressDialog progressDialog;
	Activity context = this;

	//webkit
	LinearLayout webLayout;
	LinearLayout inputLayout;
	WebView webView;
	TextView webBarInfo;

	/**
	 * Starts false. It chooses between the trade-result dialog and finish in onTitleButtonClick
	 * and onKeyDown.
	 */
	boolean webMode = false;
	PayPhoneFeeVO feeVO = new PayPhoneFeeVO();
	String bankUrl = "";
	
	Handler handler = new PhoneFeeHandler(PayPhoneFeeActivity.this);

	
	private void initViews(){
	}

	/**
	 * 点击标题按钮
	 */
	@Override
	protected void onTitleButtonClick(int nButton) {
		switch (nButton) {
		case 0:
			if (webMode){
				DialogHelper.showTradeResultDialog(context);
			}else{
				finish();
			}
			break;
		case 1:
			// Help shows a non-cancelable message dialog with the payphone_help_info string
			// instead of opening a web page.
			DialogHelper.showMessageDialog(context, "操作步骤：", context.getString(R.string.payphone_help_info), false);
			break;
		}
	}

	/**
	 * 接收从子activity传回来的参数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The branch depends on resultCode alone; any other code is ignored.
		switch(resultCode){
			case RESULT_OK:
				try {
					// The result extra is padded with CRLF on both sides. A missing extras bundle
					// throws, and the catch below logs the exception.
					DialogHelper.showMessageDialog(context, "系统提示", "\r\n" + intent.getExtras().getString("result") + "\r\n", false);
				} catch (Exception e) {
					Log.e("aa", String.valueOf(e.getMessage()));
				}
				break;
			// Result code 2 carries a serialized HashMap whose telNo entry goes into the phone
			// field. If the map or entry is missing, the field is left unchanged.
			case 2:
				try {
					HashMap usermap = (HashMap) intent.getExtras().getSerializable("usermap");

					teleNoInput.setText((CharSequence) usermap.get("telNo"));
				} catch (Exception e) {
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.payphonefee);
		// title
		setTitleText("缴话费");
		// set title button text
		setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");
		// init
		
		initViews();
		nextButton = (Button) findViewById(R.id.btn_payphone_next);
		teleNoInput = (EditText) findViewById(R.id.phoneTeleNo);
		amountInput = (EditText) findViewById(R.id.phoneAmount);
		treatyCheck = (CheckBox) findViewById(R.id.cb_phone_treaty);
		chooseView = (ImageView) findViewById(R.id.img_choose);
		
		//提示信息
		TextView tv_tip_payphonefee = (TextView)findViewById(R.id.tv_tip_payphonefee);
		// The launching intent must carry extras with a non-null payway, because getExtras and
		// equals are called without checks. The value "up" selects the phone_area tip, and any
		// other value selects tip_payphonefee.
		Intent intent = context.getIntent();
		String payway = intent.getExtras().getString("payway");
		if (payway.equals("up")){
			tv_tip_payphonefee.setText(context.getString(R.string.phone_area));
		}else{
			tv_tip_payphonefee.setText(context.getString(R.string.tip_payphonefee));
		}

		webLayout = (LinearLayout)findViewById(R.id.ll_phone_webkit);
		inputLayout = (LinearLayout)findViewById(R.id.ll_phone_input);
		webView = (WebView)findViewById(R.id.phone_webview);
		// The web bar text is hidden along with the web panel, so only the input form is visible
		// at first.
		webBarInfo = (TextView)context.findViewById(R.id.phone_webkit_barInfo);
		webBarInfo.setVisibility(View.GONE);
		inputLayout.setVisibility(View.VISIBLE);
		webLayout.setVisibility(View.GONE);

		
		TextView tView = (TextView) findViewById(R.id.tv_agreement);
		tView.setOnClickListener(new PhoneFeeAgreementListener(PayPhoneFeeActivity.this));
		
		nextButton.setOnClickListener(new PhoneFeePayListener(PayPhoneFeeActivity.this));
		chooseView.setOnClickListener(new PhoneContactClickListener(PayPhoneFeeActivity.this));
		
	}

	/**
	 * 重写返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// This mirrors return-button index 0: with webMode on, back shows the trade-result
			// dialog instead of finishing.
			if (event.getRepeatCount() == 0) {
				if (webMode){
					DialogHelper.showTradeResultDialog(context);
				}else{
					finish();
				}
			}
			break;
		}
		return false;
	}
}
