/*
 * Shows one transfer record passed in as the "recorditem" extra, with the layout and title chosen
 * by the "tradecode" extra. Depending on the record's status, the order description is shown at
 * once or fetched by TransferStatusThread behind a progress dialog. On back, when hasResult is
 * set, the record's status is returned to the caller.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bradeno.mfsp.vo.LabeledEntry;

public class TransferRecordDetailActivity extends BaseActivity {
	Activity activity = this;
	LabeledEntry recordItem;
	private String tradeCode;
	private Button receiptButton;
	ProgressDialog progressDialog;
	String orderDesc = "";

	/**
	 * When true, a back press returns result code 2 with the record's description and status.
	 */
	boolean hasResult = false;

	Handler handler = new RecordDetailHandler(this);

	private void loadDetail() {
		this.progressDialog = ProgressDialog.show(activity, "请稍候",
				"正在加载中......", true, true);

		new TransferStatusThread(this).start();
	}

	@Override
	protected void onTitleButtonClick(int buttonId) {
		switch (buttonId) {
		case 0:
			this.finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		tradeCode = this.getIntent().getExtras().getString("tradecode");
		// Codes "731159" and "731158" share the transfer layout with their own titles, "731161"
		// uses the credit-card repayment layout, and any other code uses the transfer layout with
		// the default title.
		if (tradeCode.equals("731159")) {
			this.setContentLayout(R.layout.transferrecorddetail);
			this.setTitleText("超级转账详情");
		} else if (tradeCode.equals("731158")) {
			this.setContentLayout(R.layout.transferrecorddetail);
			this.setTitleText("向银行卡转账详情");
		}else if (tradeCode.equals("731161")) {
			this.setContentLayout(R.layout.repaycreditcardrecorddetail);
			this.setTitleText("信用卡还款详情");
		} else {
			this.setContentLayout(R.layout.transferrecorddetail);
			this.setTitleText(activity.getString(R.string.transferdetail));
		}
		this.setTitleButtons(R.drawable.btn_return, "", 0, "");
		this.recordItem = (LabeledEntry) this.getIntent().getSerializableExtra(
				"recorditem");

		TextView accountname = (TextView) findViewById(R.id.transfer_receivecountname);
		TextView accountno = (TextView) findViewById(R.id.transfer_receivecountno);
		TextView bankname = (TextView) findViewById(R.id.transfer_recivebankname);
		TextView amount = (TextView) findViewById(R.id.transfer_amount);
		TextView operatetime = (TextView) findViewById(R.id.transfer_paycount);
		TextView createtime = (TextView) findViewById(R.id.transfer_createdate);
		TextView transid = (TextView) findViewById(R.id.transfer_transid);

		// LabeledEntry fields are reused for the view slots; the amount gets "元" appended, so code
		// "50" shows as "50元".
		accountname.setText(recordItem.getSubtitle());
		accountno.setText(recordItem.getTitle());
		bankname.setText(recordItem.getIcon());
		amount.setText(recordItem.getCode() + "元");
		operatetime.setText(recordItem.getKey());
		createtime.setText(recordItem.getLabel());
		transid.setText(recordItem.getDetailThree());

		receiptButton = ((Button) this.findViewById(R.id.btn_transfer_receipt));
		receiptButton.setOnClickListener(new ReceiptClickListener(this));

		// Status "2" or "-1" already carries its description, so no query is made; any other
		// status starts loadDetail. Only status "2" keeps the receipt button visible.
		if (recordItem.getDetailFive().equals("2") || recordItem.getDetailFive().equals("-1")) {
			TextView tvOrderDesc = (TextView) this
					.findViewById(R.id.transfer_transorderdesc);
			tvOrderDesc.setText(recordItem.getDetailFour());
		} else
			loadDetail();
		if (!recordItem.getDetailFive().equals("2"))
			this.receiptButton.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {

			// The result is set before finish so the caller receives it in onActivityResult.
			if (hasResult) {
				Intent data = new Intent();
				data.putExtra("result", recordItem.getDetailFour());
				data.putExtra("rescode", recordItem.getDetailFive());
				activity.setResult(2, data);
			}
			activity.finish();
		}
		return false;
	}
}
