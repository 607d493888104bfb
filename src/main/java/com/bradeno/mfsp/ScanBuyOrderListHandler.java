/*
 * Reacts on its looper to codes from the order list screen: 0 starts loadOrders, 1 attaches a
 * fresh OrderListAdapter after ScanBuyOrderLoadThread has filled orders, and -1 shows
 * resultMessage in a message dialog. Any exception during handling is swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

import com.bradeno.mfsp.helper.DialogHelper;

class ScanBuyOrderListHandler extends Handler {
	final ScanBuyOrderListActivity activity;

	ScanBuyOrderListHandler(ScanBuyOrderListActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 0: {
				this.activity.loadOrders();
				break;
			}
			case 1: {
				// A new adapter is built each time, so the list rereads the current orders field
				// from scratch.
				OrderListAdapter adapter = new OrderListAdapter(this.activity);
				this.activity.orderListView.setAdapter(adapter);
				break;
			}
			case -1: {
				DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.resultMessage, true);
				break;
			}
			default: {
				break;
			}
			}
		} catch (Exception e) {
		}
	}
}
