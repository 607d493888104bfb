/*
 * Applies ChargeRecordActivity's loading results on the looper thread it was created on. Message 1
 * follows new records, 2 shows the loading footer, and -1 and -4 report errorDesc. An exception
 * thrown while handling is swallowed, so the rest of that message's steps are skipped.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

/**
 * 银联卡充值历史的消息处理：1刷新列表并关闭加载框，2加回加载提示，-1提示后关闭界面，-4系统提示。
 */
class RecordHandler extends Handler {
	final ChargeRecordActivity activity;

	RecordHandler(ChargeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -1:
				Toast.makeText(this.activity.activity, this.activity.errorDesc, Toast.LENGTH_SHORT).show();
				this.activity.finish();
				break;
			case -4:
				DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示", this.activity.errorDesc);
				break;
			case 1:
				// itemCount only ever grows, to the current record count.
				if (this.activity.adapter.itemCount < this.activity.records.size())
					this.activity.adapter.itemCount = this.activity.records.size();
				this.activity.adapter.notifyDataSetChanged();
				this.activity.progressDialog.dismiss();
				break;
			case 2:
				// The count check keeps repeated message 2 from adding the footer twice.
				if (this.activity.recordList.getFooterViewsCount() == 0)
					this.activity.recordList.addFooterView(this.activity.footerLayout);
				break;
			}
		} catch (Exception ex) {
		}
	}
}
