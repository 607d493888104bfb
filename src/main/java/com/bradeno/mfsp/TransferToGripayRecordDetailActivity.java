/*
 * Shows one transfer record, passed as a HashMap extra "recorditem", in six text views. The
 * numeric tradestatus is turned into a status text, and the receiver name is cut out of tradename.
 * A receipt button stays visible only for status "2". onCreate then shows a progress dialog and
 * starts TransferOrderDetailThread for any status.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

public class TransferToGripayRecordDetailActivity extends BaseActivity {
	/**
	 * onCreate calls methods on tradestatus and tradename, so both keys must be present.
	 */
	HashMap recordItem;
	Activity activity = this;
	ProgressDialog progressDialog; 
	Handler messageHandler = new GripayRecordDetailHandler(this);
	String defaultText = "";
	private boolean receiptEnabled = false; 
	
	private Button receiptButton;
	
	/**
	 * Called once, from the end of onCreate, after the views are filled.
	 */
	private void fetchReceipt()
	{
		progressDialog = ProgressDialog.show(activity,"请稍候", "正在加载中......",true,true);
  		new TransferOrderDetailThread(TransferToGripayRecordDetailActivity.this).start();
	}

	@Override
	protected void onTitleButtonClick( int which)
	{
		switch ( which )
		{
			case 0 : this.finish(); break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentLayout(R.layout.transfertogripayrecorddetail);
		setTitleText("转账到掌钱账户详情");
		setTitleButtons(R.drawable.btn_return,"",0,"");
		recordItem = (HashMap)getIntent().getSerializableExtra("recorditem");
		
		TextView receiverText = (TextView)findViewById(R.id.transfer_receivecountname); 
		TextView transactionAmountText = (TextView)findViewById(R.id.transfer_amount); 
		TextView openMobileFromText = (TextView)findViewById(R.id.transfer_paycount); 
		TextView transactionTimeText = (TextView)findViewById(R.id.transfer_createdate); 
		TextView transactionIdText = (TextView)findViewById(R.id.transfer_transid);
		TextView transactionStateText = (TextView)findViewById(R.id.transfer_transorderdesc);
		
		// "2" shows success, "1" processing, "0" failure; any other status shows empty text.
		transactionStateText.setText(((String)recordItem.get("tradestatus")).equals("2") ? "交易成功"
				: ((String)recordItem.get("tradestatus")).equals("1") ? "正在处理"
						: ((String)recordItem.get("tradestatus")).equals("0") ? "交易失败" : "" );
		
		// Strips the bracketed markers from tradename: "付款【向X】" becomes "X】" after the second
		// replace and "X" after the third.
		receiverText.setText(((String)recordItem.get("tradename")).replace("【账户转账】,付款向", "").replace("付款【向", "").replace("】", ""));
		// A missing trademoney would show as "null元".
		transactionAmountText.setText((String)recordItem.get("trademoney") + "元");
		openMobileFromText.setText((CharSequence)recordItem.get("trademobile") );
		transactionTimeText.setText((CharSequence)recordItem.get("tradedate"));
		transactionIdText.setText((CharSequence)recordItem.get("orderid"));
		receiptButton = (Button)findViewById(R.id.btn_transfer_receipt);
		receiptButton.setOnClickListener(new GripayReceiptClickListener(this));
		
		// GONE, rather than INVISIBLE, frees the button's space for every status except "2".
		if(!((String)recordItem.get("tradestatus")).equals("2"))
			receiptButton.setVisibility(View.GONE);
		
		fetchReceipt();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check makes a held back key finish only once; returning false for every
		// key without calling super leaves each event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
			finish();
		}
		return false;
	}
	
}
