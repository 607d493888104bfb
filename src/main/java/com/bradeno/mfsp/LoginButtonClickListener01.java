/*
 * Click handler for the login button that checks connectivity first, then chooses between
 * showLoginProgress and a direct login("", "").
 */
package com.bradeno.mfsp;

import android.view.View;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.NetworkUtils;

class LoginButtonClickListener01 implements View.OnClickListener {

	final LoginNewActivity instance;
	LoginButtonClickListener01(LoginNewActivity instance) {
		this.instance = instance;
	}
	
	@Override
	public void onClick(View v) {
		// With no network, the message goes into token and is shown through code -1.
		boolean isAnyNetworkConnected = NetworkUtils
				.isAnyNetworkConnected(instance.activity);
		if (!isAnyNetworkConnected) {
			instance.token = "您的手机未打开网络连接！";
			instance.handler.sendEmptyMessage(-1);
			return;
		}
		
		// The version-check state counts as missing when it is null, empty or the text "null", and
		// only then is showLoginProgress called; any other stored value goes straight to login.
		if (AppConstants.session.getVersionCheckState() == null
				|| AppConstants.session.getVersionCheckState().equals("")
				|| AppConstants.session.getVersionCheckState().equals("null")) {
			instance.showLoginProgress();
		} else {
			instance.login("", "");
		}
	}
}
