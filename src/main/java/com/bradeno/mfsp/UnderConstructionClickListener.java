/*
 * Shows the under-construction toast for bank-card registration when the activity's tabIndex is 0
 * at click time; any other tab ignores the click.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.Toast;

/**
 * 银联卡注册建设中提示点击事件
 */
class UnderConstructionClickListener implements View.OnClickListener {
	
	/**
	 * Activity变量
	 */
	final RegisterActivity1213 activity;
	
	/**
	 * 构造方法
	 * @param activity 注册页面
	 */
	UnderConstructionClickListener(final RegisterActivity1213 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.tabIndex == 0) {
			Toast.makeText(activity.context, "银联卡注册正在建设中......", Toast.LENGTH_SHORT).show();
		}
	}

}
