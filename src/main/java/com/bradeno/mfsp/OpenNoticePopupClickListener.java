/*
 * Shows the notice popup built from the activity's idInputView, anchored at the bottom of the fv01
 * view. The PopupWindow is created and configured on the first click and reused afterwards. Each
 * click then wires the popup's confirm button to a CloseNoticePopupClickListener and hides the
 * soft keyboard.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;

class OpenNoticePopupClickListener implements View.OnClickListener {
	
	final RegisterActivity1213 activity;
	
	OpenNoticePopupClickListener(final RegisterActivity1213 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.noticePopup == null) {
			this.activity.noticePopup = new PopupWindow(this.activity.idInputView, 
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			// A background drawable combined with outside-touchable lets a touch outside the popup
			// dismiss it.
			this.activity.noticePopup.setBackgroundDrawable(new BitmapDrawable());
			this.activity.noticePopup.setFocusable(true);
			this.activity.noticePopup.setOutsideTouchable(true);
			this.activity.noticePopup.setAnimationStyle(R.style.popwindow_anim_style);
		}
		
		this.activity.noticePopup.showAtLocation((View) activity.findViewById(R.id.fv01), Gravity.BOTTOM, 5, 5);
		this.activity.noticePopup.update();

		Button confirmButton = (Button) this.activity.idInputView.findViewById(R.id.btn_no_ok);
		// A new close listener is attached on every open; setOnClickListener replaces the earlier
		// one, so only one is ever active.
		confirmButton.setOnClickListener(new CloseNoticePopupClickListener(this));
		
		InputMethodManager imm = (InputMethodManager) this.activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard attached to the clicked view's window.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

}
