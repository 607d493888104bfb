/*
 * Handles the confirm button of the already-logged-in dialog. It opens CheckLoginMsgActivity with
 * the typed account and the lowercase MD5 hex of the password, and expects a result under request
 * code 2.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

import com.bradeno.mfsp.util.Md5Util;

class ReLoginDialogClickListener implements DialogInterface.OnClickListener{
	
	final ReLoginHandler owner;
	
	ReLoginDialogClickListener(ReLoginHandler owner){
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.activity.activity, CheckLoginMsgActivity.class);
		intent.putExtra("mobile", owner.activity.accountInput.getText().toString());
		try {
			intent.putExtra("pwd", Md5Util.md5Hex(owner.activity.pwdInput.getText().toString()).toLowerCase());
		} catch (Exception e) {
			// If hashing fails, the activity still opens, with an empty pwd extra.
			intent.putExtra("pwd", "");
		}
		owner.activity.startActivityForResult(intent, 2);
		dialog.dismiss();
	}
}
