/*
 * Records the SMS-password toggle on the screen only: off sets newSetting to "00", on sets it to
 * "01", and the hint text changes to match. Nothing is sent to the server here.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.view.OnToggleListener;

class SmsStateSwitchListener implements OnToggleListener{

	final SettingActivity activity;

	SmsStateSwitchListener(SettingActivity activity){
		this.activity=activity;
	}

	@Override
	public void onToggle(boolean b) {
		if (!b) {
			activity.newSetting = "00";
			activity.shortMsgSettingView.setText("关闭后,无需输入短信密码");
		}
		else {
			activity.newSetting = "01";
			activity.shortMsgSettingView
					.setText("开启后,线下消费时输入交易密码和短信密码保证交易安全");
		}
	}
}
