/*
 * Takes an electricity account number, with a record picker, an agreement link and a submit
 * button. Each is wired to a listener that receives this activity. Child results either fill the
 * account field from a fee map or, when a later screen asks for a refresh, pass needRefresh up to
 * this screen's caller and close it. pendingNo, feeNo, treatyCheck and the progress dialog are
 * package-visible for those collaborators.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.mfsp.helper.DialogHelper;

import java.util.HashMap;

/***
 * 电费付款
 */
public class PayPowerByUPActivity extends BaseActivity {
	EditText powerNoInput;
	CheckBox treatyCheck;
	private Button  nextButton;
	ProgressDialog progressDialog;
	Activity context = this;

	String pendingNo = "";
	String feeNo = "";
	
	Handler handler = new PayPowerByUPHandler(PayPowerByUPActivity.this);

	/**
	 * 点击标题按钮
	 */
	@Override
	protected void onTitleButtonClick(int nButton) {
		switch (nButton) {
			case 0:
				finish();
				break;
			case 1:
				// The right title button is given drawable 0 in onCreate. This branch still shows
				// the power help text if index 1 is reported.
				DialogHelper.showMessageDialog(context, "操作步骤：", context.getString(R.string.paypower_help_info), false);
				break;
		}
	}

	/**
	 * 接收从子activity传回来的参数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
			// Branches on resultCode only; any exception in either branch is caught below and
			// logged with the tag power.
			switch (resultCode) {
				// Result code 2 is the refresh path. This screen sends the same code 2 with
				// needRefresh to its own caller, so the refresh travels back through each screen
				// in turn.
				case 2:
					if(intent != null){
	                    Bundle bundle = intent.getExtras();
	                    // getBoolean returns false when the key is absent, so a result without
	                    // needRefresh leaves this screen open.
	                    boolean needRefresh = bundle.getBoolean("needRefresh");
	                    if (needRefresh){
	                    	Intent resultIntent = new Intent();
	            			resultIntent.putExtra("needRefresh", true);
	            			setResult(2, resultIntent);
	                    	finish();
	                    }
					}
					break;
				case 1:
					// Result code 1 carries a serialized HashMap whose account_no entry fills the
					// account field.
					HashMap feemap = (HashMap) intent.getExtras().getSerializable("feemap");
					powerNoInput.setText((CharSequence) feemap.get("account_no"));
					break;
			}
		} catch (Exception e) {
			Log.e("power", String.valueOf(e.getMessage()));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.paypowerbyup);
		// title
		setTitleText(context.getString(R.string.paypowerfee));
		
		// set title button text
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		// init
		
		ImageView img_new_choose = (ImageView)findViewById(R.id.img_choose);
		// The image beside the account field opens the record picker through
		// PayPowerByUPRecordListener.
		img_new_choose.setOnClickListener(new PayPowerByUPRecordListener(PayPowerByUPActivity.this));
		
		nextButton = (Button) findViewById(R.id.btn_paypower_next);
		powerNoInput = (EditText) findViewById(R.id.powerNo);

		treatyCheck = (CheckBox) findViewById(R.id.cb_power_treaty);
		
		// Submission is handled entirely by the listener, which can read powerNoInput and
		// treatyCheck from this activity.
		nextButton.setOnClickListener(new PayPowerByUPSubmitListener(PayPowerByUPActivity.this));

		//协议点击事件
		TextView tView = (TextView) findViewById(R.id.tv_agreement);
		tView.setOnClickListener(new PayPowerByUPAgreementListener(PayPowerByUPActivity.this));
	}

}
