/*
 * Sends the login form to the server on a background thread and maps the returned account state to
 * a handler message code. It reads the password from the password field's tag, stores account
 * details from the response in the shared session, and on success saves the account to config. All
 * outcomes, errors included, dismiss the progress dialog before posting.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AesCrypto;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Background login by account and password. The outcome goes to the activity handler, with the
 * server's text in token.
 */
class LoginThread extends Thread {
    final LoginNewActivity activity;
    private final String account;
    private final String loginType;
    private final String clientMessage;

    LoginThread(LoginNewActivity loginNewActivity01, String string, String string2, String string3) {
        this.activity = loginNewActivity01;
        this.account = string;
        this.loginType = string2;
        this.clientMessage = string3;
    }

    @Override
    public void run() {
        Map<String, String> paramMap = new HashMap();
        paramMap.put("imsi", AppConstants.session.getImsi());
        paramMap.put("machinecode", AppConstants.session.getMachineCode());
        paramMap.put("account", this.account);
        // The password is taken from the field's tag, a StringBuilder, not from its visible text.
        paramMap.put("password", ((StringBuilder) this.activity.pwdEdit.getTag()).toString());
        paramMap.put("logintype", this.loginType);
        paramMap.put("clientmess", this.clientMessage);
        try {
            String result = MfspHttpClient.checkUserLogin("userpwdlogin", paramMap);
            // The dialog is closed before the result is checked, so every path below runs with it
            // already dismissed.
            this.activity.progressDialog.dismiss();
            // A null or empty response counts as a network failure: token becomes the login-failed
            // text followed by the socket error text.
            if (result == null || "".equals(result)) {
                this.activity.token = new StringBuilder(String.valueOf(this.activity.activity.getString(R.string.login_failed))).append(this.activity.activity.getString(R.string.socket_erro)).toString();
                this.activity.handler.sendEmptyMessage(-1);
                return;
            }
            JSONObject subJson = new JSONObject(result);
            // getString throws when a key is absent, so a response without accountstate, resdesc,
            // accounttype, userid or username falls into the catch block and is reported as
            // message -1.
            String stateFlag = subJson.getString("accountstate");
            this.activity.token = subJson.getString("resdesc");
            // These session fields are written for every account state, not only for a successful
            // login.
            AppConstants.session.setLoginMode("userpwdlogin");
            AppConstants.session.setAccountType(subJson.getString("accounttype"));
            AppConstants.session.setUserId(subJson.getString("userid"));
            AppConstants.session.setUserName(subJson.getString("username"));
            // State "0" posts 0, "7" posts 1, "2" and "4" post 2, "15" posts 3 and "5" posts 5;
            // "3", "6", "8", "9", "11", "13" and any other state post -1.
            if ("0".equals(stateFlag)) {
                // Save encrypted credentials only when "remember password" is checked
                if (this.activity.rememberPwdBox.isChecked()) {
                    this.activity.saveConfig(AesCrypto.encrypt("CONFIG_KEY_PLACEHOLDER", this.account), AesCrypto.encrypt("CONFIG_KEY_PLACEHOLDER", ((StringBuilder) this.activity.pwdEdit.getTag()).toString()));
                } else {
                    this.activity.saveConfig(this.account, "");
                }
                this.activity.handler.sendEmptyMessage(0);
            } else if ("3".equals(stateFlag)) {
                this.activity.handler.sendEmptyMessage(-1);
            } else if ("15".equals(stateFlag)) {
                this.activity.handler.sendEmptyMessage(3);
            } else if ("2".equals(stateFlag)) {
                this.activity.handler.sendEmptyMessage(2);
            } else if ("4".equals(stateFlag)) {
                this.activity.handler.sendEmptyMessage(2);
            } else if ("5".equals(stateFlag)) {
                // State "5" also needs a TBankRela object; its cusname replaces the username set
                // above.
                AppConstants.session.setIdentityNumber(subJson.getJSONObject("TBankRela").getString("identitynumber"));
                AppConstants.session.setUserName(subJson.getJSONObject("TBankRela").getString("cusname"));
                this.activity.handler.sendEmptyMessage(5);
            } else if ("6".equals(stateFlag)) {
                this.activity.handler.sendEmptyMessage(-1);
            } else if ("7".equals(stateFlag)) {
                this.activity.handler.sendEmptyMessage(1);
            } else if ("8".equals(stateFlag)) {
                this.activity.handler.sendEmptyMessage(-1);
            } else if ("9".equals(stateFlag)) {
                this.activity.handler.sendEmptyMessage(-1);
            } else if ("11".equals(stateFlag)) {
                this.activity.handler.sendEmptyMessage(-1);
            } else if ("13".equals(stateFlag)) {
                this.activity.handler.sendEmptyMessage(-1);
            } else {
                this.activity.handler.sendEmptyMessage(-1);
            }
        } catch (Exception ex) {
            // Any exception, including JSON parse errors, ends as message -1, with the exception
            // text appended to the login-failed text in token.
            this.activity.progressDialog.dismiss();
            this.activity.token = new StringBuilder(String.valueOf(this.activity.activity.getString(R.string.login_failed))).append(ErrorMessages.getExceptionMessage(this.activity.activity, ex)).toString();
            this.activity.handler.sendEmptyMessage(-1);
        }
    }
}
