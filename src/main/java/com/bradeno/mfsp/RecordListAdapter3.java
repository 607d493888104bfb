/*
 * Turns one list of gift record maps into rows of the shared trade record layout. The first
 * column's label depends on type, the second shows createtime, the third the toltalpay amount in
 * yuan, and the fourth a status word looked up from isreceived. An item whose orderid is empty
 * fills the first column only.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Renders gift record maps for one list. Type "1" shows sent gifts and type "2" received gifts.
 */
class RecordListAdapter3 extends BaseAdapter {
	final GiftRecordActivity activity;

	private String type = "1";

	List items = null;

	int displayCount = 0;

	public RecordListAdapter3(GiftRecordActivity activity, List items, String type) {
		this.activity = activity;
		this.items = items;
		this.type = type;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HashMap<String, String> item = (HashMap<String, String>) items
				.get(position);
		LayoutInflater factory = LayoutInflater.from(activity);
		View view = convertView;
		// A reused row brings its old text with it, which is why the placeholder branch clears all
		// four views.
		if (convertView == null)
		{
			view = factory.inflate(R.layout.traderecorditem1, null);
		}
		TextView infoView = (TextView) view
				.findViewById(R.id.tradeinfo_item);
		TextView timeView = (TextView) view
				.findViewById(R.id.tradeinfo_time);
		TextView amountView = (TextView) view
				.findViewById(R.id.tradeinfo_amount);
		TextView statusView = (TextView) view
				.findViewById(R.id.tradeinfo_status);
		// The placeholder row has an empty orderid.
		if (item.get("orderid").equals(""))
		{
			infoView.setText("无记录");
			timeView.setText("");
			amountView.setText("");
			statusView.setText("");
			return view;
		}
		if (type.equals("1"))
		{
			// 列表项：收礼人 时间 金额 状态
			infoView.setText("收礼人：" + item.get("receivename"));
		}
		else if (type.equals("2"))
		{
			// 列表项：送礼人 时间 金额 状态
			infoView.setText("送礼人：" + item.get("payname"));
		}
		timeView.setText(item.get("createtime"));
		// toltalpay is in fen, e.g. "1500" shows as 15.00元.
		amountView.setText(String.format("%.2f", Double.parseDouble(item.get("toltalpay")) / 100) + "元");
		//isreceived 150000待接收 150001已接收 150002已拒收 150004逾期退款 150006退款处理中
		String isreceived = item.get("isreceived");
		// Any code other than the five listed leaves the status column empty.
		String status = "";
		if (isreceived.equals("150000"))
		{
			status = "待接收";
		}
		else if (isreceived.equals("150001"))
		{
			status = "已接收";
		}
		else if (isreceived.equals("150002"))
		{
			status = "已拒收";
		}
		else if (isreceived.equals("150004"))
		{
			status = "逾期退款";
		}
		else if (isreceived.equals("150006"))
		{
			status = "退款处理中";
		}
		statusView.setText(status);
		return view;
	}
}
