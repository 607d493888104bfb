/*
 * Hides the activity's popup window when a watched input field loses focus; gaining focus does
 * nothing.
 */
package com.bradeno.mfsp;

import android.view.View;

/**
 * 输入框焦点变化事件
 */
class OnFocusLostListener implements View.OnFocusChangeListener {
	
	/**
	 * Activity变量
	 */
	final RegisterActivity_step2 activity;
	
	/**
	 * 构造方法
	 * @param activity 注册页面
	 */
	OnFocusLostListener(final RegisterActivity_step2 activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocused) {
		if (!hasFocused) {
			// 关闭弹出窗口
			if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
				this.activity.popupWindow.hide();
			}
		}
	}

}
