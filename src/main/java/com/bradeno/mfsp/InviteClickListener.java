/*
 * Starts InviteActivity from the settings screen; the intent is built with the activity's context
 * field, but it is launched through the SettingActivity itself.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class InviteClickListener implements OnClickListener{
	
	final SettingActivity activity;
	
	InviteClickListener(SettingActivity settingActivity){
		this.activity=settingActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity,
				InviteActivity.class);
		activity.startActivity(intent);
	}
}
