/*
 * Confirms an electricity bill passed in as one pipe-delimited addinfo extra. fillBillInfo shows
 * the customer name and arrears status. When enough fields exist, it also converts the arrears and
 * penalty from hundredths to two-decimal yuan and pre-fills the payment amount with their sum. The
 * pay button's listener and PayPowerByUP2Handler both receive this activity. When the card payment
 * returns successfully, needRefresh is passed up and the screen closes.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import com.bradeno.mfsp.helper.DialogHelper;

/***
 * 电费付款2
 */
public class PayPowerByUP2Activity extends BaseActivity
{
	Activity context = this;
	private Button toBankButton = null;
	EditText amountInput;
	/**
	 * Starts empty. The shown code never changes it.
	 */
	String note = "";

	private Handler handler = new PayPowerByUP2Handler(PayPowerByUP2Activity.this);
	
	/**
	 * Requires an addinfo extra with at least two fields. Field 0 is the arrears flag, field 1 the
	 * name, and fields 2 and 3 the amounts in hundredths.
	 */
	final void fillBillInfo(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		String billInfo = bundle.getString("addinfo");
		// A limit of -1 keeps trailing empty fields, so "0|Name||" yields four elements rather
		// than two.
		String _bills[] = billInfo.split("\\|", -1);
		
		TextView consName = (TextView) findViewById(R.id.payPower_cons_name);
		consName.setText(_bills[1]);
		
		TextView payPower_ownfee = (TextView) findViewById(R.id.payPower_ownfee);
		// Only the exact flag "0" shows the in-arrears text; any other value, including an empty
		// field, shows not in arrears.
		String ownfee = "0".equals(_bills[0])?"欠费":"未欠费";
		payPower_ownfee.setText(ownfee);
		
		// Amounts are filled only with five or more fields. Otherwise amountInput stays null and
		// the amount field keeps its layout value.
		if (_bills.length > 4){
			TextView arrSum = (TextView) findViewById(R.id.payPower_amount_sum);
			
			// Dividing by 100 turns hundredths into yuan: "12345" becomes 123.45, shown as
			// "123.45元". A non-numeric field throws NumberFormatException.
			double dArrSum = Double.parseDouble(_bills[2])/100;
			// Locale.US forces a dot separator, so the Double.parseDouble below can read the text
			// back.
			String sArrSum = String.valueOf(String.format(Locale.US, "%.2f",dArrSum));
			arrSum.setText(sArrSum+"元");
			
			TextView forfeit = (TextView) findViewById(R.id.payPower_forfeit);
			
			double dforfeitSum = Double.parseDouble(_bills[3])/100;
			String sforfeitSum = String.valueOf(String.format(Locale.US, "%.2f",dforfeitSum));
			forfeit.setText(sforfeitSum+"元");
			
			// The total is reparsed from the displayed text, so each part has already been rounded
			// to two decimals. For example, 123.45 + 1.20 is written with two decimals.
			double dSum = Double.parseDouble(arrSum.getText().toString().replace("元", ""))+Double.parseDouble(forfeit.getText().toString().replace("元", ""));
			String sSum = String.format(Locale.US, "%.2f", dSum);
			
			amountInput = (EditText) findViewById(R.id.et_payamount);
			amountInput.setText(sSum);
		}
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
	 * 返回数据重写
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the card payment (request 2) returns RESULT_OK, result code 2 with needRefresh is passed
		// up to the caller, and this screen closes.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			Intent bankIntent = new Intent();
			bankIntent.putExtra("needRefresh", true);
			setResult(2, bankIntent);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentLayout(R.layout.paypowerbyup2);
		
		setTitleText(context.getString(R.string.paypoerfee_confirm));
		
		setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");
		
		//填充账单信息
		fillBillInfo();
		
		toBankButton = (Button)findViewById(R.id.btn_payPower_tobank);
		
		// The listener gets the activity so it can read amountInput and use the handler.
		toBankButton.setOnClickListener(new PayPowerByUP2ClickListener(PayPowerByUP2Activity.this));
	}
	
	/**
	 * 重写返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				finish();
			}
			break;
		}
		// Returns false for every key, even after finish has been called.
		return false;
	}
}
