/*
 * Loads the next page of nearby results when tab 2 is shown and the current page is not the last;
 * other tabs do nothing here.
 */
package com.bradeno.mfsp;

import android.view.View;

// 下一页
class NextPageClickListener2 implements View.OnClickListener {
	final ContactListActivity activity;

	NextPageClickListener2(ContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.tabIndex == 0) {
			return;
		}

		if (activity.tabIndex == 2) {
			// With shakePageNo 2 and maxShakePageNo 3 this loads page 3, keeping the lists and
			// playing no sound; at page 3 of 3 nothing happens.
			if (activity.shakePageNo != activity.maxShakePageNo) {
				activity.loadContacts(activity.shakePageNo + 1, false, false);

			}
			return;
		}
	}

}
