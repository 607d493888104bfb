/*
 * Shows the details of one lottery order from the launching intent's extras: the order map under
 * "recordMap", the current issue under "issue" and the ticket lines under "lstRecord". onCreate
 * fills the header fields. It picks a status label by comparing the order's issue with the current
 * one. For a past issue it starts a background load of the following issue. Each ticket line is
 * inflated from a row layout and appended straight to a LinearLayout, so all rows are built at
 * once.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.mfsp.vo.RecordDetail;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 彩票详细
 */
public class LotteryDetailActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.lotterydetail1);

		setTitleText("订单详情");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		TextView txt_id = (TextView) findViewById(R.id.tv_orderid);
		TextView txt_time = (TextView) findViewById(R.id.tv_order_time);
		TextView txt_money = (TextView) findViewById(R.id.tv_order_amout);
		TextView txt_no = (TextView) findViewById(R.id.tv_issue);
		TextView txt_win = (TextView) findViewById(R.id.tv_iswin);

		listView = (LinearLayout) findViewById(R.id.ll_order_no);

		Bundle bun = this.getIntent().getExtras();
		HashMap<String, String> recordMap = (HashMap<String, String>) bun
				.getSerializable("recordMap");
		// Every key read here must be present in recordMap, because calling toString on a missing
		// entry throws.
		txt_id.setText(recordMap.get("orderid").toString());
		txt_time.setText(recordMap.get("ordertime").toString());
		String amount = recordMap.get("totalpay").toString();
		txt_money.setText(amount + "元");
		txt_no.setText("第" + recordMap.get("issue").toString() + "期");
		String issue = activity.getIntent().getExtras().getString("issue");
		String gameState = "";
		// 当前期显示订单状态，往期显示中奖状态
		if(issue.equals(recordMap.get("issue").toString())){
			// The orderstate values "1", "0" and "-1" map to bet success, bet failure and payment
			// failure; any other value leaves the label empty.
			if (recordMap.get("orderstate").toString().equals("1")) {
				gameState = "投注成功";
			} else if (recordMap.get("orderstate").toString().equals("0")) {
				gameState = "投注失败";
			} else if (recordMap.get("orderstate").toString().equals("-1")) {
				gameState = "支付失败";
			}
		}else{
			if (recordMap.get("iswinnum").equals("1")) {
				gameState = "已中奖";
			} else {
				gameState = "未中奖";
			}
		}
		txt_win.setText(gameState);

		if (!issue.equals(recordMap.get("issue").toString())) {
			// The record's issue must be a decimal integer string for parseInt; for example, issue
			// "105" starts a load of issue "106".
			int tissue = Integer.parseInt(recordMap.get("issue").toString()) + 1;
			loadIssue(tissue + "");
		}

		ArrayList<RecordDetail> _lstRecord = (ArrayList<RecordDetail>) activity
				.getIntent().getExtras().getSerializable("lstRecord");

		LayoutInflater _inflater = LayoutInflater.from(activity);

		for (int i = 0; i < _lstRecord.size(); i++) {

			View _v = _inflater.inflate(R.layout.traderecorditem1, null);
			TextView _txtTitle = (TextView) _v.findViewById(R.id.tradeinfo_item);
			TextView _txtTime = (TextView) _v
					.findViewById(R.id.tradeinfo_amount);
			TextView _txtSubTitle = (TextView) _v
					.findViewById(R.id.tradeinfo_time);
			TextView _txtRemark = (TextView) _v
					.findViewById(R.id.tradeinfo_status);

			String strkey = _lstRecord.get(i).getLabel();
			if (strkey.equals("01"))
			{
			} else if (strkey.equals("02"))
			{
			} else if (strkey.equals("03")) {
			}
			String _hint = _lstRecord.get(i).getHint();
			// Separators are spaced out for display, so "01,02#03" becomes "01 02 # 03".
			_txtTitle.setText(_hint.replace("#", " # ").replace(",", " ")
					.replace("@", " @ "));
			_txtTime.setText(_lstRecord.get(i).getExtra() + "注");
			String code = _lstRecord.get(i).getCode();
			// An empty or literal "null" prize shows as "0"; otherwise a ".00" suffix is stripped,
			// so "20.00" shows as 20 yuan.
			code = code.equals("")||code.equals("null") ? "0" : code.replace(".00", "");
			_txtSubTitle.setText("税后奖金：" + code + "元");
			String description = _lstRecord.get(i).getDescription();
			// Only the description codes "01" and "02" show as bet success; any other code shows a
			// blank status.
			if(description.equals("01")||description.equals("02")){
				description = "投注成功";
			}else {
				description = "" ;
			}
			
			_txtRemark.setText(description);

			listView.addView(_v);
		}

	}

	private LinearLayout listView;
	Activity activity = this;
	String placeholder = "";
	Handler handler = new LotteryDetailHandler(this);

	/**
	 * 加载期数
	 */
	private void loadIssue(String issue) {
		// Starts LotteryDetailLoader on its own thread with the given issue; onCreate does not
		// wait for it.
		new LotteryDetailLoader(this, issue).start();

	}

	/**
	 * 标题按钮点击
	 */
	@Override
	protected void onTitleButtonClick(int id) {
		// Only id 0 acts, closing the screen; the other ids do nothing.
		switch (id) {
		case 0: // 返回
			finish();
			break;
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		}
	}

}
