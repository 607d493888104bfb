/*
 * Ends the guide: stores "firsttime" as "0" in the activity's preferences, starts SplashActivity
 * and finishes the guide screen.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.view.View;

class GuideFinishClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideFinishClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 引导只显示一次，以后直接进入启动页
		Editor editor = activity.preferences.edit();
		editor.putString("firsttime", "0");
		// commit writes synchronously, so the flag is saved before the next screen starts.
		editor.commit();
		Intent intent = new Intent();
		intent.setClass(activity, SplashActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
