/*
 * Saves the login-method toggle to the activity's preferences: off stores "1" and on stores "0"
 * under loginmethod. commit writes synchronously on the calling thread.
 */
package com.bradeno.mfsp;

import android.content.SharedPreferences.Editor;

import com.bradeno.mfsp.view.OnToggleListener;

class LoginMethodSwitchListener implements OnToggleListener{

	final SettingActivity activity;

	LoginMethodSwitchListener(SettingActivity activity){
		this.activity=activity;
	}

	@Override
	public void onToggle(boolean b) {
		Editor editor = activity.preferences.edit();
		if (!b) {
			editor.putString("loginmethod", "1");
		}
		else {
			editor.putString("loginmethod", "0");
		}
		editor.commit();
	}
}
