/*
 * For the GRIPAY_SHARE_BROADCAST action, toasts the share result as share_rescode, a colon and
 * share_resdesc; other actions are ignored.
 */
package com.bradeno.mfsp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ShareResultReceiver extends BroadcastReceiver{
	
	final LoginNewActivity instance;
	ShareResultReceiver(LoginNewActivity instance) {
		this.instance = instance;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("GRIPAY_SHARE_BROADCAST")){
			// For example, code 0 with description ok shows "0:ok".
			Toast.makeText(instance.activity,new StringBuilder().append(intent.getExtras().getInt("share_rescode")).append(":").append(intent.getExtras().getString("share_resdesc")).toString(), 200).show();
			
		}
	}
}
