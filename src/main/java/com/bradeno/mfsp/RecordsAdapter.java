/*
 * List adapter over activity.records, where each entry is a map of string fields from the order
 * history. Each row shows the lottery name, issue, amount, order time and a status. The position
 * field is the loaded count that LotteryRecordsHandler raises after each page.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

class RecordsAdapter extends BaseAdapter {

	/** 外部类的引用 */
	final LotteryRecordsActivity activity;

	/* 已加载的记录数 */
	int position = 0;

	RecordsAdapter(LotteryRecordsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.records.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String lotteryname;

		@SuppressWarnings("unchecked")
		Map<String, String> data = (Map<String, String>) activity.records.get(position);
		// A recycled convertView is reused; every text view is set again on each call so old
		// values don't remain.
		LayoutInflater mInflater = LayoutInflater.from(activity);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.traderecorditem1, null);
		}

		// lotteryid must be present in the map, or equals throws.
		if (data.get("lotteryid").equals("001")) {
			lotteryname = "双色球—";
		} else if (data.get("lotteryid").equals("002")) {
			lotteryname = "双色球—";
		} else if (data.get("lotteryid").equals("003")) {
			lotteryname = "双色球—";
		} else {
			lotteryname = "";
		}

		TextView item = (TextView) convertView.findViewById(R.id.tradeinfo_item);
		TextView amount = (TextView) convertView.findViewById(R.id.tradeinfo_amount);
		// The "无记录" placeholder row shows the text as is, without the "第…期" wrapping and with an
		// empty amount.
		if (data.get("issue").toString().equals("无记录")) {
			item.setText(lotteryname + data.get("issue").toString());
			amount.setText("");
		} else {
			item.setText(lotteryname + "第" + data.get("issue").toString() + "期");
			amount.setText(data.get("totalpay").toString() + "元");
		}

		TextView time = (TextView) convertView.findViewById(R.id.tradeinfo_time);
		time.setText(data.get("ordertime").toString());

		String status = "";
		TextView status_tv = (TextView) convertView.findViewById(R.id.tradeinfo_status);
		// Rows for the current issue show the order state: "0" failed, "1" succeeded, "-1" payment
		// failed. Older issues show the win state: "1" won, "" blank, any other value lost.
		// Example: orderstate "1" on the current issue gives 投注成功.
		if (activity.issue.equals(data.get("issue").toString())) {
			if (data.get("orderstate").toString().equals("0")) {
				status = "投注失败";
			} else if (data.get("orderstate").toString().equals("1")) {
				status = "投注成功";
			} else if (data.get("orderstate").toString().equals("-1")) {
				status = "支付失败";
			} else {
				status = "";
			}
			status_tv.setText(status);
		} else {
			if (data.get("iswinnum").equals("1")) {
				status = "已中奖";
			} else if (data.get("iswinnum").equals("")) {
				status = "";
			} else {
				status = "未中奖";
			}
			status_tv.setText(status);
		}
		return convertView;
	}
}
