/*
 * Submits a bank-card registration on a background thread and reports the result to the activity.
 * It builds the request JSON twice. The first copy carries a key field and is hashed into a
 * signature; the second replaces key with that signature and is posted through HttpsClient.
 * Results go back by setting listener.activity.message and sending an empty message to
 * listener.activity.handler: 1 on success, -1 on any failure. The progress dialog shown by
 * SubmitRegisterClickListener2 is dismissed on every path, so the caller must show it before
 * start().
 */
package com.bradeno.mfsp;

import android.widget.EditText;

import com.bradeno.mfsp.helper.ResponseCodes;
import com.bradeno.mfsp.util.HttpsClient;
import com.bradeno.mfsp.util.Md5Util;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

class BankCardRegisterThread extends Thread {

	/**
	 * Gives access to the RegisterActivity1213 through listener.activity, for the encrypted PIN,
	 * the progress dialog, the message text and the handler.
	 */
	final SubmitRegisterClickListener2 listener;
	private final EditText accountInput;
	private final EditText phoneInput;

	BankCardRegisterThread(final SubmitRegisterClickListener2 listener, final EditText accountInput, final EditText phoneInput) {
		this.listener = listener;
		this.accountInput = accountInput;
		this.phoneInput = phoneInput;
	}
	
	@Override
	public void run() {
		try {
			// 先用密钥计算签名，再提交带签名的请求
			JSONStringer params = new JSONStringer();
			params.object();
			params.key("accountNumber");
			params.value(accountInput.getText().toString());
			params.key("phoneNum");
			params.value(phoneInput.getText().toString());
			params.key("pin");
			params.value(listener.activity.encryptedPin);
			params.key("web_flag");
			params.value("6012");
			params.key("key");
			params.value("SIGN_KEY_PLACEHOLDER");
			params.endObject();
			
			// The signature covers the exact serialized text of the first object, so the field
			// order and values above must stay in step with the second object, where sign takes
			// the place of key.
			String mdString = Md5Util.md5Hex(params.toString());
			
			params = new JSONStringer();
			params.object();
			params.key("accountNumber");
			params.value(accountInput.getText().toString());
			params.key("phoneNum");
			params.value(phoneInput.getText().toString());
			params.key("pin");
			params.value(listener.activity.encryptedPin);
			params.key("web_flag");
			params.value("6012");
			params.key("sign");
			params.value(mdString);
			params.endObject();
			// Only the signed object is posted, so the key value never appears in the sent body.
			String res = HttpsClient.postRequest(params.toString(), HttpsClient.upCardRegType);
			listener.activity.progressDialog.dismiss();
			
			// A reply that is not a JSON object, or that lacks responseCode, throws. The failure
			// is then reported by the data-format branch or the generic branch below.
			JSONObject jsonObj = (JSONObject) new JSONTokener(res).nextValue();
			String responseCode = jsonObj.getString("responseCode");
			
			if("000".equals(responseCode)) {
				listener.activity.handler.sendEmptyMessage(1);
			} else {
				listener.activity.message = "注册失败：";
				// Codes other than 000 are looked up in the ResponseCodes map; an unknown code
				// gives the prefix followed by a generic failure text.
				HashMap errMsgMap = ResponseCodes.buildMessageMap();
				if (errMsgMap.containsKey(jsonObj.getString("responseCode"))) {
					listener.activity.message += (String) errMsgMap
							.get(jsonObj.getString("responseCode"));
				} else {
					listener.activity.message += "注册失败";
				}
				listener.activity.handler.sendEmptyMessage(-1);
			}
			
		} catch (JSONException e) {
			// Each catch dismisses the dialog itself, because the dismissal after postRequest is
			// skipped when the request throws.
			listener.activity.progressDialog.dismiss();
			listener.activity.message = "数据格式有误，请稍后重试！";
			listener.activity.handler.sendEmptyMessage(-1);
		} catch (SocketException e) {
			listener.activity.progressDialog.dismiss();
			listener.activity.message = "注册失败，请检查网络后重试！";
			listener.activity.handler.sendEmptyMessage(-1);
		} catch (SocketTimeoutException e) {
			listener.activity.progressDialog.dismiss();
			listener.activity.message = "注册失败，访问超时！";
			listener.activity.handler.sendEmptyMessage(-1);
		} catch (Exception e) {
			listener.activity.progressDialog.dismiss();
			listener.activity.message = "注册失败，请重试！";
			listener.activity.handler.sendEmptyMessage(-1);
		}
	}
}
