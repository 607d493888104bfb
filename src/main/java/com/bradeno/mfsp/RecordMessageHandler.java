/*
 * Applies AARecordActivity's paging results to its pay and receive lists. Messages 1 and 2 refresh
 * one list after new items arrive and take the shared footerView off it. Messages 3 and 4 put the
 * footer on the receive or pay list while a page loads. Messages -1 and -4 report errorMessage.
 * Exceptions thrown while handling are swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class RecordMessageHandler extends Handler {
	final AARecordActivity activity;

	RecordMessageHandler(AARecordActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1: {
				// shownCount only grows, to the item count, and is never lowered when there are
				// fewer items.
				if (this.activity.payAdapter.shownCount < this.activity.payItems.size()) {
					this.activity.payAdapter.shownCount = this.activity.payItems.size();
				}

				this.activity.payAdapter.notifyDataSetChanged();
				this.activity.payList.removeFooterView(this.activity.footerView);
				break;
			}
			case 2: {
				if (this.activity.receiveAdapter.shownCount < this.activity.receiveItems
						.size()) {
					this.activity.receiveAdapter.shownCount = this.activity.receiveItems.size();
				}

				this.activity.receiveAdapter.notifyDataSetChanged();
				this.activity.receiveList.removeFooterView(this.activity.footerView);
				break;
			}
			case 3: {
				// One footerView serves both lists; the count check keeps it from being added
				// twice to the same list.
				if (this.activity.receiveList.getFooterViewsCount() == 0) {
					this.activity.receiveList.addFooterView(this.activity.footerView);
				}

				break;
			}
			case 4: {
				if (this.activity.payList.getFooterViewsCount() == 0) {
					this.activity.payList.addFooterView(this.activity.footerView);
				}

				break;
			}
			case -1: {
				// The footer comes off the receive list first, then the screen closes after the
				// toast.
				int footerCount = this.activity.receiveList.getFooterViewsCount();
				if (footerCount > 0) {
					this.activity.receiveList.removeFooterView(this.activity.footerView);
				}

				Toast.makeText(this.activity.activity, this.activity.errorMessage, Toast.LENGTH_SHORT).show();
				this.activity.finish();
				break;
			}
			case -4: {
				DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示", this.activity.errorMessage);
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
