package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.mfsp.helper.MaskUtils;
import com.bradeno.mfsp.vo.LabeledEntry;

/**
 * Lists activity.records. getItem returns the position rather than the record, so callers read
 * records directly.
 */
class TransferRecordAdapter
	extends BaseAdapter
{
	final TransferRecordsActivity activity;
	/**
	 * Raised by RecordsHandler; getCount does not use it.
	 */
	int loadedCount = 0;

	TransferRecordAdapter(TransferRecordsActivity paramTransferRecordsActivity)
	{
		this.activity = paramTransferRecordsActivity;
	}

	public int getCount()
	{
		return this.activity.records.size();
	}

	public Object getItem(int paramInt)
	{
		return Integer.valueOf(paramInt);
	}

	public long getItemId(int paramInt)
	{
		return paramInt;
	}

	/**
	 * Row text is "【" + subtitle + "】" + masked title. The amount reads "金额：" + code + "元", so
	 * code "10.00" gives 金额：10.00元.
	 */
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		LabeledEntry localLabeledEntry = (LabeledEntry) this.activity.records
				.get(paramInt);
		LayoutInflater localLayoutInflater = LayoutInflater
				.from(this.activity);
		// Recycled rows are reused. Every field below is set on each call, so no stale values
		// remain.
		if (paramView == null)
		{
			paramView = localLayoutInflater.inflate(
					R.layout.transferrecorditem, null);
		}
		((TextView) paramView.findViewById(R.id.tradeinfo_item))
				.setText("【"
						+ localLabeledEntry.getSubtitle()
						+ "】"
						+ MaskUtils
								.maskIdNumber(localLabeledEntry.getTitle()));

		// status text is shown only for finished (2) or failed (-1) records
		((TextView) paramView.findViewById(R.id.tradeinfo_status))
				.setText(localLabeledEntry.getDetailFive().equals("2")
						|| localLabeledEntry.getDetailFive().equals("-1") ? localLabeledEntry
						.getDetailFour() : "点击查询交易状态");
		((TextView) paramView.findViewById(R.id.tradeinfo_time))
				.setText(localLabeledEntry.getLabel());
		((TextView) paramView.findViewById(R.id.tradeinfo_amount))
				.setText("金额：" + localLabeledEntry.getCode() + "元");
		((ImageView) paramView.findViewById(R.id.trade_icon))
				.setVisibility(View.GONE);
		return paramView;
	}
}
