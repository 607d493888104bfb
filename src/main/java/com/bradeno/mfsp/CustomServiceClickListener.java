/*
 * Starts AlipayHelpActivity from the settings screen with the "source" extra set to "weixin"; no
 * result is requested.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 微信客服：打开微服务（微信公众号）页面
 */
class CustomServiceClickListener implements OnClickListener{
	
	final SettingActivity activity;
	
	CustomServiceClickListener(SettingActivity settingActivity){
		this.activity=settingActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity,
				AlipayHelpActivity.class);
		intent.putExtra("source", "weixin");
		activity.startActivity(intent);
	}
}
