/*
 * Background password-change request with code 310 that sends the session mobile number and the
 * old and new passwords. The passwords come from each edit field's tag, a StringBuilder, rather
 * than from its visible text. Whatever the outcome, tipMessage is set and message -1 is sent to
 * the activity's handler.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.helper.AppConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ModifyPasswordThread extends Thread{
	
	final SetPasswordActivity activity;
	
	ModifyPasswordThread(SetPasswordActivity setPasswordActivity){
		this.activity = setPasswordActivity;
	}
	
	@Override
	public void run() {
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("modpwdMobileNo", AppConstants.session.getMobileNo());
			map.put("modpwdForOld", ((StringBuilder)activity.oldPasswordEdit.getTag()).toString());
			map.put("modpwdForNew", ((StringBuilder)activity.newPasswordEdit.getTag()).toString());
			
			String responseText = MfspHttpClient.postAccountsRequest(310, map);
			activity.progressDialog.dismiss();
			if(responseText != null && !responseText.equals("")){
				JSONObject jsonObject = new JSONObject(responseText);
				// On a non-empty reply, the server's errorInfo text is shown as it is, for success
				// and failure alike.
				activity.tipMessage =jsonObject.getString("errorInfo");
			}else{
				activity.tipMessage ="修改密码失败！";
			}
			activity.handler.sendEmptyMessage(-1);
		} catch (Exception ex) {
			activity.progressDialog.dismiss();
			// Puts the mod_pwd_fail string in front of the exception description built by
			// ErrorMessages.
			activity.tipMessage =activity.activity.getString(R.string.mod_pwd_fail)+ ErrorMessages.getExceptionMessage(activity.activity, ex);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
