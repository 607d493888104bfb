/*
 * Applies balance-query outcomes to BalanceQueryActivity on the looper of the thread that built
 * the handler, choosing the action by msg.what. Any exception while handling, for example a
 * non-numeric msg.obj, drops the message silently.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;

class BalanceQueryResultHandler extends Handler {

	final BalanceQueryActivity activity;

	BalanceQueryResultHandler(BalanceQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 0:
				// msg.obj holds the amount in hundredths, so "12345" becomes 123.45 and is shown
				// as "123.45 元".
				long amount = Long.parseLong(msg.obj.toString());
				this.activity.balanceText.setText((String.format("%.2f",
						(double) amount / 100))
						+ " 元");
				break;
			case 1:
				DialogHelper.showMessageDialog(this.activity.self, "余额查询",
						this.activity.lastQueryResult, false);
				break;
			case -1:
				DialogHelper.showMessageDialog(this.activity.self, "余额查询",
						this.activity.lastQueryResult, false);
				break;
			case 2:
				// 更新账号到页面及内部变量
				this.activity.accountEdit.setText(msg.obj.toString());
				// The account text also becomes the global AppConstants.deviceId, so later code
				// reading that field sees it.
				AppConstants.deviceId = msg.obj.toString();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			return;
		}
	}

}
