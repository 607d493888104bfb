/*
 * Runs the password login off the UI thread. It posts device, account and password fields to the
 * userpwdlogin service, fills the shared session from the JSON reply, and turns accountstate into
 * a message code for the activity's handler. The progress dialog is dismissed on every path, and
 * token holds the text the handler will show.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AesCrypto;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class LoginRequestThread extends Thread {

	final LoginNewActivity instance;
	private final String account;
	private final String loginType;
	private final String clientMessage;

	LoginRequestThread(LoginNewActivity instance, String account, String loginType,
			String clientMessage) {
		this.instance = instance;
		this.account = account;
		this.loginType = loginType;
		this.clientMessage = clientMessage;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("imsi", AppConstants.session.getImsi());
		params.put("machinecode", AppConstants.session.getMachineCode());
		params.put("account", account);
		// The password is read from the StringBuilder kept as pwdEdit's tag, not from the field's
		// text.
		params.put("password", ((StringBuilder) instance.pwdEdit.getTag()).toString());
		params.put("logintype", loginType);
		params.put("clientmess", clientMessage);
		try {
			String loginResult = MfspHttpClient.checkUserLogin(
					"userpwdlogin", params);
			// The dialog is dismissed as soon as the call returns, before parsing, so a JSON error
			// still reaches the catch.
			instance.progressDialog.dismiss();
			if (loginResult != null && !"".equals(loginResult)) {
				JSONObject json = new JSONObject(loginResult);
				String accountState = json.getString("accountstate");
				// resdesc becomes token for every state, so the handler's -1, 1 and 2 dialogs show
				// the server's description.
				instance.token = json.getString("resdesc");
				// 设置自定义会话
				AppConstants.session.setLoginService("userpwdlogin");
				AppConstants.session.setAccountType(json.getString("accounttype"));
				 AppConstants.session.setUserId(json.getString("userid"));

				AppConstants.session.setUserName(json.getString("username"));

				// State 0 is success. The saved account and password are encrypted with AesCrypto
				// only when the password is remembered; otherwise the account is saved as typed,
				// with an empty password.
				if ("0".equals(accountState)) {
					// 记住密码

					if (instance.rememberPwdBox.isChecked()) {
						instance.saveConfig(AesCrypto.encrypt("<encryption-key>", account),
								AesCrypto.encrypt("<encryption-key>", ((StringBuilder) instance.pwdEdit.getTag()).toString()));
					} else {
						instance.saveConfig(account, "");
					}
					instance.handler.sendEmptyMessage(0);
				} else if ("3".equals(accountState)) {
					instance.handler.sendEmptyMessage(-1);
				}else if("15".equals(accountState)){

					 instance.handler.sendEmptyMessage(3);
					} else if ("2".equals(accountState)) {
						instance.handler.sendEmptyMessage(2);
					} else if ("4".equals(accountState)) {
						instance.handler.sendEmptyMessage(2); 
					} else if ("5".equals(accountState)) {
						// State 5 also needs the TBankRela object, whose identitynumber and
						// cusname fill the session for the activation screen; a missing key ends
						// in the catch's -1 instead.
						AppConstants.session.setIdNumber(json.getJSONObject("TBankRela")
								.getString("identitynumber"));
						AppConstants.session.setUserName(json.getJSONObject("TBankRela").getString(
								"cusname"));
						instance.handler.sendEmptyMessage(5);
						
					} else if ("6".equals(accountState)) {
						instance.handler.sendEmptyMessage(-1);
					} else if ("7".equals(accountState)) {
						instance.handler.sendEmptyMessage(1);
					} else if ("8".equals(accountState)) {
						instance.handler.sendEmptyMessage(-1);
					} else if ("9".equals(accountState)) {
						instance.handler.sendEmptyMessage(-1);
					} else if ("11".equals(accountState)) {
						instance.handler.sendEmptyMessage(-1);
					} else if ("13".equals(accountState)) {
						instance.handler.sendEmptyMessage(-1);
					} else {
						// States 3, 6, 8, 9, 11 and 13, and any unknown state, all show resdesc
						// through -1.
						instance.handler.sendEmptyMessage(-1);
					}
				} else {
					// A null or empty reply has no resdesc, so the message is built from the
					// login_failed and socket_erro strings.
					instance.token = instance.activity.getString(R.string.login_failed)
							+ instance.activity.getString(R.string.socket_erro);
					instance.handler.sendEmptyMessage(-1);
				}

			}  catch (Exception e) {
				instance.progressDialog.dismiss();
				// ErrorMessages turns the exception into text that is appended to login_failed.
				instance.token = instance.activity.getString(R.string.login_failed)
						+ ErrorMessages.getExceptionMessage(instance.activity, e);
				 
				instance.handler.sendEmptyMessage(-1);
			}
		}
}
