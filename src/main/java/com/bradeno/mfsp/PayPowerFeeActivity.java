/*
 * Takes an electricity account number along with a district chosen from a spinner. The district
 * list comes from the city string array, and the seller names from seller_power.
 * PowerAreaSelectListener, the record picker, the submit button and the agreement link each
 * receive this activity and use its package-visible fields. Child results either fill the account
 * field or pass a needRefresh result up and close the screen, as in the UP variant.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.PayOrderVO;

import java.util.HashMap;

/***
 * 电费付款
 */
public class PayPowerFeeActivity extends BaseActivity {
	private Spinner districtSpinner;
	Spinner sellerSpinner;
	EditText powerNoInput;
	CheckBox treatyCheck;

	private ArrayAdapter districtAdapter;
	ArrayAdapter sellerAdapter;

	private Button  nextButton;

	ProgressDialog progressDialog;
	Activity context = this;

	/**
	 * Static, so every instance shares the array, and each onCreate reloads it from resources.
	 */
	private static String[] cities;
	String pendingNo = "";
	/**
	 * Static like cities and loaded in onCreate. It is not used elsewhere in this class.
	 */
	static String[] sellers;
	PayOrderVO feeVO = null;
	
	Handler handler = new PayPowerFeeHandler(PayPowerFeeActivity.this);

	/**
	 * 初始化区域，供电单位属性
	 */
	private void initSpinners()
	{
		// cities must already be loaded, because the adapter is built from that array; onCreate
		// loads it before calling here.
		districtSpinner = (Spinner) findViewById(R.id.spinner_power_district);
		districtAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item, cities);
		districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		districtSpinner.setAdapter(districtAdapter);

		// Only looked up here; no adapter is set on it in this class.
		sellerSpinner = (Spinner) findViewById(R.id.spinner_power_seller);

		// District selection goes to PowerAreaSelectListener, which gets the activity and so can
		// reach sellerSpinner, sellerAdapter and sellers.
		districtSpinner.setOnItemSelectedListener(new PowerAreaSelectListener(PayPowerFeeActivity.this));
	}

	/**
	 * 点击标题按钮
	 */
	@Override
	protected void onTitleButtonClick(int nButton)
	{
		// 根据按钮Index来判断点击的哪个按钮
		switch (nButton)
		{
			case 0:
				finish();
				break;
			case 1:
				DialogHelper.showMessageDialog(context, "操作步骤：", context.getString(R.string.paypower_help_info), false);
				break;
		}
	}

	/**
	 * 接收从子activity传回来的参数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			switch (resultCode) {
				case 2:
					if(data != null){
	                    Bundle bundle = data.getExtras();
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
					// A null intent or a missing feemap throws. The catch below logs it and leaves
					// the account field unchanged.
					HashMap feemap = (HashMap) data.getExtras().getSerializable("feemap");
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
		setContentLayout(R.layout.paypowerfee);
		// title
		setTitleText(context.getString(R.string.paypowerfee));
		
		// set title button text
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		// init
		cities = context.getResources().getStringArray(R.array.city);
		sellers = context.getResources().getStringArray(R.array.seller_power);

		initSpinners();
		
		ImageView img_new_choose = (ImageView)findViewById(R.id.img_choose);
		img_new_choose.setOnClickListener(new PayPowerFeeRecordListener(PayPowerFeeActivity.this));
		
		nextButton = (Button) findViewById(R.id.btn_paypower_next);
		powerNoInput = (EditText) findViewById(R.id.powerNo);

		treatyCheck = (CheckBox) findViewById(R.id.cb_power_treaty);
		
		nextButton.setOnClickListener(new PayPowerFeeSubmitListener(PayPowerFeeActivity.this));

		//协议点击事件
		TextView tView = (TextView) findViewById(R.id.tv_agreement);
		// This screen uses AgreementClickListener2, unlike the UP variant's own agreement
		// listener.
		tView.setOnClickListener(new AgreementClickListener2(PayPowerFeeActivity.this));
	}

}
