/*
 * Closes the notice popup shown by OpenNoticePopupClickListener, reaching it through that
 * listener's activity; it does nothing when the popup is not showing.
 */
package com.bradeno.mfsp;

import android.view.View;

class CloseNoticePopupClickListener implements View.OnClickListener {

	final OpenNoticePopupClickListener listener;
	
	CloseNoticePopupClickListener(final OpenNoticePopupClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (this.listener.activity.noticePopup.isShowing()) {
			this.listener.activity.noticePopup.dismiss();
		}
	}
	
}
