/*
 * Click listener that moves focus to the given layout and attaches the activity's keyboardHelper
 * to the password field.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 点击后使布局获得焦点，并将键盘助手关联到银行卡密码框的事件。
 */
class FocusLayoutClickListener implements View.OnClickListener {

	final FlashTrans_OutActivity activity;

	/** 垂直布局 */
	private final LinearLayout layout;

	FocusLayoutClickListener(FlashTrans_OutActivity activity,
			LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {

		// Focus moves to the layout before the keyboard helper is attached.
		layout.requestFocus();

		activity.keyboardHelper
				.attachTo(activity.passwordEdit, true);
	}

}
