/*
 * Lists the user's orders. onCreate sets the layout and the item click listener, then loadRecords
 * shows a cancelable progress dialog and starts OrderRecordsLoadThread, whose results come back
 * through the handler.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单记录界面
 */
public class OrderRecordsActivity extends BaseActivity {

	OrderRecordsActivity activity = this;
	ListView listView;
	ArrayList<HashMap<String, Object>> records;
	String query = "";
	ProgressDialog progressDialog;

	Handler handler = new OrderRecordsHandler(this);

	// 加载订单记录
	final void loadRecords() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......",
				true, true);
		OrderRecordsLoadThread thread = new OrderRecordsLoadThread(this);
		thread.start();
	}

	@SuppressWarnings("unchecked")
	final void addEmptyRecord() {
		HashMap record = new HashMap();
		record.put("amount", "");
		record.put("busiStatus", "");
		record.put("innerActId", "");
		record.put("orderId", "");
		record.put("outerActId", "");
		record.put("payAcc", "");
		record.put("payName", "");
		record.put("payPhone", "");
		record.put("status", "");
		record.put("ticketCode", "");
		record.put("tradeDesc", "无记录");
		record.put("transId", "");
		record.put("payTime", "");
		record.put("createTimeFmt", "");
		record.put("amountFmt", "");
		records.add(record);
	}

	@Override
	protected void onTitleButtonClick(int index) {
		switch (index) {
		case 0:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.tradeinfolist);
		setTitleText("我的订单");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		listView = (ListView) findViewById(R.id.tradelist);
		listView.setOnItemClickListener(new OrderRecordItemClickListener(this));

		loadRecords();
	}
}
