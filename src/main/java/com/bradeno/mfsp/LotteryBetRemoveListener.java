/*
 * Click listener bound to one bet row: it removes that row's view and the StatusRecord stored as
 * the row's tag, keeping the visible list and lotteryTickets in step.
 */
package com.bradeno.mfsp;

import android.view.View;

import com.bradeno.mfsp.vo.StatusRecord;

/**
 * 彩票支付删除一条投注记录的监听
 */
class LotteryBetRemoveListener implements View.OnClickListener {
	final PayLotteryActivity activity;
	private final View	view;

	LotteryBetRemoveListener(PayLotteryActivity act, View view) {
		activity = act;
		this.view	= view;
	}

	@Override
	public void onClick(View v) {
		activity.ticketListLayout.removeView(view);
		activity.lotteryTickets.remove((StatusRecord) view.getTag());
	}
}
