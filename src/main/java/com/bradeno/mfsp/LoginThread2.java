/*
 * Performs the password login for the re-login screen on a background thread. It first runs an
 * update check, then builds the login form from device identity, an APK hash, the account and the
 * typed password, and posts it through MfspHttpClient.checkUserLogin. The reply's accountstate
 * picks a handler code: 0 for success, 5 for activation, 1 for the already-logged-in prompt and -1
 * for every failure. The text to show is written to activity.lastStatus before the message is
 * sent. On success the credentials are saved through activity.saveConfig.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AesCrypto;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.FileMd5Hasher;
import com.bradeno.mfsp.util.UpdateChecker2;

class LoginThread2 extends Thread {
	
	final ReLoginActivity activity;
	private final String account;
	private final String loginType;
	private final String clientMess;
	
	LoginThread2(ReLoginActivity activity, String account, String loginType,String clientMess){
		this.activity = activity;
		this.account = account;
		this.loginType = loginType;
		this.clientMess=clientMess;
	}

	public void run() {
		UpdateChecker2 checker = new UpdateChecker2();
		checker.check(activity.activity);
		Map<String, String> param = new HashMap<String, String>();
		// If hashing throws, keymd5 stays an empty string and the login still goes ahead.
		String apkHash = "";
		try {
			// A stored userName other than empty or "null" is sent as keymd5. Otherwise the MD5 of
			// the APK at the session's path is computed together with the channel code.
			if(AppConstants.userName != null && !AppConstants.userName.equals("") && !AppConstants.userName.equals("null")){
				apkHash = AppConstants.userName;
			}else
				apkHash = new FileMd5Hasher().computeFileMd5(AppConstants.channelCode, AppConstants.session.getApkPath());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		param.put("imsi", AppConstants.session.getImsi());
		param.put("machinecode", AppConstants.session.getMachineCode());
		param.put("keymd5", apkHash);
		param.put("account", account); //登录的账号
		param.put("password", activity.pwdInput.getText().toString()); //登录的密码
		param.put("logintype", loginType);
		param.put("clientmess", clientMess);
		try { 
			String result = MfspHttpClient.checkUserLogin("userpwdlogin", param);
			// An empty or null reply is reported as the login-failed text followed by the
			// socket-error text.
			if(result == null || "".equals(result)){
				activity.lastStatus = activity.activity.getString(R.string.login_failed) + activity.activity.getString(R.string.socket_erro);
				activity.handler.sendEmptyMessage(-1);
				return;
			}
			JSONObject json = new JSONObject(result);
			String state = json.getString("accountstate");
			// Login type and account type are stored before the state is checked, so they are set
			// even for failed states. A missing accounttype throws and is reported by the catch.
			AppConstants.session.setLoginType("userpwdlogin");
			AppConstants.session.setAccountType(json.getString("accounttype"));
			if("0".equals(state)){
				// With remember-me ticked, both account and password are AES-encrypted before
				// saving. Otherwise only the plain account is kept and the password slot is saved
				// empty.
				if(activity.rememberCheck.isChecked()){
					String sa = AesCrypto.encrypt("YOUR_ENCRYPTION_KEY", account);
					String sp = AesCrypto.encrypt("YOUR_ENCRYPTION_KEY", activity.pwdInput.getText().toString());
					activity.saveConfig(sa, sp);
				}else
					activity.saveConfig(account, "");
				activity.handler.sendEmptyMessage(0);
			}else if("5".equals(state))
				activity.handler.sendEmptyMessage(5);
			else if("6".equals(state)){
				activity.lastStatus = activity.getString(R.string.login_fail_more);
				activity.handler.sendEmptyMessage(-1);
			}else if("7".equals(state)){
				activity.lastStatus = activity.getString(R.string.login_aready);
				activity.handler.sendEmptyMessage(1);
			}else if("8".equals(state)){
				activity.lastStatus = activity.getString(R.string.login_timeout);
				activity.handler.sendEmptyMessage(-1);
			}else if("9".equals(state)){
				activity.lastStatus = activity.getString(R.string.login_apk_erro);
				activity.handler.sendEmptyMessage(-1);
			}else if("13".equals(state)){
				activity.lastStatus = "该账户已挂失，不能登录！";
				activity.handler.sendEmptyMessage(-1);
			}else{
				activity.lastStatus = activity.activity.getString(R.string.login_failed) + activity.activity.getString(R.string.login_missmatch);
				activity.handler.sendEmptyMessage(-1);
			}
		}catch (Exception e) {
			activity.lastStatus = activity.activity.getString(R.string.login_failed) + ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}

}
