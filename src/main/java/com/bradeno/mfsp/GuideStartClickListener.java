/*
 * The clicked view's tag must be an Integer page index; any other tag makes the cast throw.
 */
package com.bradeno.mfsp;

import android.view.View;

class GuideStartClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideStartClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 点击小圆点翻到它的tag所标的那一页
		activity.pager.snapToScreen((Integer) v.getTag());
	}
}
