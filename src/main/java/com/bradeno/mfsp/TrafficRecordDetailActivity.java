/*
 * Shows one traffic fine payment record read from the serializable HashMap extra "recorditem". It
 * uses the same keys that TrafficRecordsActivity.loadRecordPage writes: orderId, decisionNo,
 * carNum, trademoney, status and tradedate. The receipt button is hidden unless the status text is
 * 成功. A TrafficRecordReceiptListener holding the same map is attached to the button either way.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

public class TrafficRecordDetailActivity extends BaseActivity {
	Activity activity = this;

	private EditText orderIdEdit;
	private EditText carNumEdit;
	private EditText busiStatusEdit;
	private EditText tradeAmountEdit;
	private EditText tradeTimeEdit;

	private EditText orderIdEdit2;

	@Override
	protected void onTitleButtonClick(int position) {
		switch (position) {
		case 0:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载布局文件
		setContentLayout(R.layout.trafficillegerecorddetail);
		setTitleText(getResources().getString(R.string.trafficillegal) + "记录");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The extras must contain "recorditem", since getExtras on a missing bundle or a missing
		// key leads to a null dereference below. Each value is cast to CharSequence, so every
		// value read here must be a String or null.
		HashMap map = (HashMap) bundle.getSerializable("recorditem");

		orderIdEdit = (EditText) findViewById(R.id.et_illegecode);
		carNumEdit = (EditText) findViewById(R.id.et_carNum);
		busiStatusEdit = (EditText) findViewById(R.id.et_busiStatus);
		tradeAmountEdit = (EditText) findViewById(R.id.et_tradeAmount);
		tradeTimeEdit = (EditText) findViewById(R.id.et_tradeTime);

		orderIdEdit2 = (EditText) findViewById(R.id.et_orderId);
		// Two fields are filled from this map: et_orderId gets orderId, while et_illegecode gets
		// decisionNo.
		orderIdEdit2.setText((CharSequence) map.get("orderId"));

		orderIdEdit.setText((CharSequence) map.get("decisionNo"));
		carNumEdit.setText((CharSequence) map.get("carNum"));
		tradeAmountEdit.setText((CharSequence) map.get("trademoney"));
		busiStatusEdit.setText((CharSequence) map.get("status"));
		tradeTimeEdit.setText((CharSequence) map.get("tradedate"));

		Button btn = (Button) findViewById(R.id.btn_transfer_receipt);// 找到回单按钮
		// status holds the display text that loadRecordPage mapped from busiStatus, so only
		// records whose code was 00 keep the button. A map with no status key throws here.
		if (!((String) map.get("status")).equals("成功")) {
			btn.setVisibility(View.GONE);
		}
		// 事件监听
		btn.setOnClickListener(new TrafficRecordReceiptListener(this, map));
	}

}
