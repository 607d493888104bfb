/*
 * A checkout screen with fields for item price, pay price and item name. onCreate wires the pay
 * button and at once queries scan data on a background thread behind a cancelable progress dialog.
 * loadItems starts a second thread for the apply request. The server address is read from a system
 * property when the class loads.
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
import android.widget.EditText;

public class ScanBuyActivity extends BaseActivity{
	EditText itemPriceEdit;
	EditText payPriceEdit;
	EditText itemNameEdit;
	ProgressDialog progressDialog ;
	Activity activity=this;
	String resultMessage="";
	String payPrice="";
	String tempC="";
	String createTime="";
	String productName="";
	Handler handler = new ScanBuyHandler(this);
	// Address of the scan-to-buy service (gpennybuy), the setting mfsp.scanbuy.host
	static final String SERVER = System.getProperty("mfsp.scanbuy.host", "http://192.168.0.110:8888");
	
	/**
	 * onCreate calls this after the pay listener is set, so loading starts as soon as the screen
	 * opens.
	 */
	private void loadScanData()
	{
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在获取中......", true, true);
		Thread t = new ScanBuyQueryThread(this);
		t.start();
	}
	final void loadItems()
	{
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
		Thread t = new ScanBuyApplyThread(this);
		t.start();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.scanbuy);
		setTitleText("一分购");
		setTitleButtons(R.drawable.btn_return,"",0,"");
		
		itemPriceEdit=(EditText) findViewById(R.id.et_item_price);
		payPriceEdit=(EditText) findViewById(R.id.et_pay_price);
		itemNameEdit=(EditText) findViewById(R.id.et_item_name);
		
		Button submit = (Button) findViewById(R.id.btn_pay);
		submit.setOnClickListener(new ScanBuyClickListener(this));
		loadScanData();
		
	}
	/**
	 * 实现标题栏按钮点击事件
	 */
	@Override
	protected void onTitleButtonClick(int buttonId)
	{
		switch(buttonId)
		{
		case 0:
			finish();
			break;
		// Title button 1 opens the transfer records list.
		case 1:
			Intent intent = new Intent();
			intent.setClass(activity, TransferRecordsActivity.class);
			startActivity(intent);
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only a non-repeated back press finishes; returning false leaves every key event
		// unconsumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) 
		{
			this.finish();
		}
		return false;
	}
}
