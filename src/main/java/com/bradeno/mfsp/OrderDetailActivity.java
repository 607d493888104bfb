/*
 * Loads and shows one order's details, then handles paying for it. onCreate binds the views and
 * calls loadDetail, which shows a cancelable progress dialog and starts OrderDetailLoader;
 * showDetail fills the views from the returned map. The pay button is made visible only for unpaid
 * statuses. When request 1 returns RESULT_OK, the pay outcome and the original item map are
 * forwarded to TradeSuccessActivity.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity {

	private TextView actNameView;
	private TextView ticketCodeView;
	private TextView amountView;
	private TextView timeView;
	private TextView orderIdView;
	private TextView statusView;
	private Button payButton;
	ProgressDialog progressDialog;

	OrderDetailActivity activity = this;
	String orderNo = "";

	private String payResult = "";
	String resultText = "";

	Handler handler = new OrderDetailHandler(this);

	// 加载订单详情
	private void loadDetail() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......",
				true, true);

		OrderDetailLoader thread = new OrderDetailLoader(this);
		thread.start();
	}

	// 显示订单详情
	@SuppressWarnings("unchecked")
	void showDetail(HashMap orderMap) {
		actNameView.setText((CharSequence) orderMap.get("tradeDesc"));
		ticketCodeView.setText((CharSequence) orderMap.get("ticketCode"));// 票码
		// amountFmt is cast to String before the unit is appended, so the map must hold it as a
		// String.
		amountView.setText(((String) orderMap.get("amountFmt")) + "元"); // 订单金额
		timeView.setText((CharSequence) orderMap.get("createTimeFmt")); // 订单时间
		orderIdView.setText((CharSequence) orderMap.get("orderId")); // 订单ID
		
		// busiStatus must be non-null because equals is called on it. Codes 00 and 19 both map to
		// the unpaid label and reveal the pay button. Any unlisted code is shown raw; for example,
		// 45 displays as 45.
		String status = (String) orderMap.get("busiStatus");
		if (status.equals("00")) {
			status = "未支付";
			payButton.setVisibility(View.VISIBLE);
		}
		else if (status.equals("09")) status = "预订失败";
		else if (status.equals("10")) status = "已支付";
		else if (status.equals("19")) {
			status = "未支付";
			payButton.setVisibility(View.VISIBLE);
		}
		else if (status.equals("20")) status = "票已使用";
		else if (status.equals("29")) status = "使用失败";
		else if (status.equals("30")) status = "已关闭";
		else if (status.equals("98"))
			status = "处理中"; // 处理中
		statusView.setText(status); // 订单状态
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1 && resultCode == RESULT_OK) {
			// The payment screen must return a pay_result extra. Only the exact string success
			// gives the success label; anything else, including null, gives the failure label.
			String pay_result = data.getExtras().getString("pay_result");	
			@SuppressWarnings("unchecked")
			HashMap<String, String> itemMap = (HashMap<String, String>) activity.getIntent().getExtras().getSerializable("item_map");
			
			Intent intent = new Intent(activity, TradeSuccessActivity.class);
			intent.putExtra("pay_result", pay_result);
			intent.putExtra("item_map", itemMap);
			// TradeSuccessActivity shows these three extras
			intent.putExtra("success", "success".equals(pay_result) ? "支付成功！" : "支付失败！");
			intent.putExtra("itemname", "订单金额：");
			// Reuses the amount text already displayed, including the unit appended by showDetail.
			intent.putExtra("itemvalue", amountView.getText().toString());
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.orderdetail);
		setTitleText("订单详情");
		setTitleButtons(R.drawable.btn_return, "", 0 , ""); 

		actNameView = (TextView) findViewById(R.id.tv_actName);
		ticketCodeView = (TextView) findViewById(R.id.tv_ticket_code);
		amountView = (TextView) findViewById(R.id.tv_order_amout);
		timeView = (TextView) findViewById(R.id.tv_order_time);
		orderIdView = (TextView) findViewById(R.id.tv_orderid);
		statusView = (TextView) findViewById(R.id.tv_order_status);
		payButton = (Button) findViewById(R.id.btn_pay);
		payButton.setOnClickListener(new OrderDetailClickListener(this));
		
		loadDetail();
	}
}
