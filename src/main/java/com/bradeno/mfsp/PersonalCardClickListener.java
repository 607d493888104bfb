/*
 * Opens PersonalCardActivity from the settings screen, using the activity's context field for the
 * intent and the SettingActivity itself to start it.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class PersonalCardClickListener implements OnClickListener{
	
	final SettingActivity activity;
	
	PersonalCardClickListener(SettingActivity settingActivity){
		this.activity=settingActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity,
				PersonalCardActivity.class);
		activity.startActivity(intent);
	}
}
