/*
 * Sends the chosen SMS state with changetype 1001 to the safe-center form endpoint on a background
 * thread and reports through the activity's pendingText and handler. A reply echoing the same
 * smstate updates the session and sends message 1 with the state in obj. A different smstate sends
 * -1 with a failure note, and a reply without smstate forwards resdesc with -4.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.helper.AppConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SmsStateUpdateThread extends Thread{

	final SettingActivity activity;
	private final String loginState;

	SmsStateUpdateThread(SettingActivity settingActivity, String smsState){
		this.activity = settingActivity;
		this.loginState = smsState;
	}

	@Override
	public void run() {
		try
		{
			Map<String, String> map = new HashMap<String, String>();
			map.put("changetype", "1001");
			map.put("smstate", loginState);

			String url = "http://api.example/mfspmobilejson/json/safecenter.action";
			String responseText = MfspHttpClient.postFormMap(url, map);
			activity.progressDialog.dismiss();
			// A null, empty or non-JSON reply throws here and ends in the catch block's -1
			// message.
			JSONObject responseJsonObject = new JSONObject(responseText);
			if(responseJsonObject.has("smstate")){
				Message msg = new Message();
				msg.obj = responseJsonObject.getString("smstate");
				// Success needs the server to echo the exact requested value; for example, asking
				// for "01" and getting "00" counts as a failure.
				if(msg.obj.toString().equals(loginState)){
					AppConstants.session.setSmsState(loginState);
					msg.what = 1;
					activity.handler.sendMessage(msg);
				}else{
					activity.pendingText = "设置消费短信验证码失败";
					activity.handler.sendEmptyMessage(-1);
				}
			}else{
				activity.pendingText = responseJsonObject.getString("resdesc");
				activity.handler.sendEmptyMessage(-4);
			}
		}
		catch(Exception e){
			// The exception's description from ErrorMessages is appended to the fixed failure text
			// before message -1 is sent.
			activity.pendingText = "设置消费短信验证码失败,"
					+ ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.progressDialog.dismiss();
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
