/*
 * Builds, signs and posts a card-activation request off the UI thread, then reports the outcome to
 * the registration activity through its handler. The run method reads the card, mobile and name
 * fields, plus the activity's encryptedPin and identity field, and takes an MD5 digest of a JSON
 * string. It posts a second JSON body that carries that digest, then turns the server's
 * responseCode into activity.message and a handler what code. It depends on
 * ActivateSubmitClickListener having set encryptedPin and shown progressDialog before start,
 * because this thread reads the first and dismisses the second.
 */
package com.bradeno.mfsp;

import android.widget.EditText;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.util.Base64Util;
import com.bradeno.mfsp.util.HttpsClient;
import com.bradeno.mfsp.util.Md5Util;

import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

class ActivateRequestThread extends Thread {
	final ActivateSubmitClickListener owner;
	private final EditText mobileField;
	private final EditText cardField;
	private final EditText nameField;
	ActivateRequestThread(ActivateSubmitClickListener owner, EditText cardField, EditText mobileField, EditText nameField){
		this.owner = owner;
		this.cardField = cardField;
		this.mobileField = mobileField;
		this.nameField = nameField;
	}
	
	public void run() {   
		try {


			// This object is built only to be hashed. It holds the same keys and values in the
			// same order as the body that is sent, plus a trailing "key" entry. Because the digest
			// covers this exact string, any change of order or value here changes the sign.
			JSONStringer jsonStringManager = new JSONStringer();
			jsonStringManager.object();
			jsonStringManager.key("accountNumber");
			jsonStringManager.value(cardField.getText().toString());
			jsonStringManager.key("phoneNum");
			jsonStringManager.value(mobileField.getText().toString());
			jsonStringManager.key("pin");
			jsonStringManager.value(owner.activity.encryptedPin);
			jsonStringManager.key("web_flag");
			jsonStringManager.value("6012");
			jsonStringManager.key("cus_name");
			// The name is trimmed, and its bytes in the platform default charset are
			// Base64-encoded. Both objects repeat this step, so their values match.
			jsonStringManager.value(Base64Util.encode(nameField
					.getText().toString().trim().getBytes()));
			jsonStringManager.key("identity_number");
			jsonStringManager.value(owner.activity.cardNoEdit1.getText()
					.toString().trim());

			jsonStringManager.key("key");
			jsonStringManager.value("YOUR_SIGN_KEY");

			jsonStringManager.endObject();

			String stringForSign = jsonStringManager.toString();
			String sendSign = Md5Util.md5Hex(stringForSign);// 对报文加上固定key签名
			// The body that is sent repeats the signed fields without the "key" entry and appends
			// the digest as "sign".
			JSONStringer jsonStringer = new JSONStringer();
			jsonStringer.object();
			jsonStringer.key("accountNumber");
			jsonStringer.value(cardField.getText().toString());
			jsonStringer.key("phoneNum");
			jsonStringer.value(mobileField.getText().toString());
			jsonStringer.key("pin");
			jsonStringer.value(owner.activity.encryptedPin);
			jsonStringer.key("web_flag");
			jsonStringer.value("6012");
			jsonStringer.key("cus_name");
			jsonStringer.value(Base64Util.encode(nameField
					.getText().toString().trim().getBytes()));
			jsonStringer.key("identity_number");
			jsonStringer.value(owner.activity.cardNoEdit1.getText()
					.toString().trim());
			jsonStringer.key("sign");
			jsonStringer.value(sendSign);
			jsonStringer.endObject();
			String resp = HttpsClient.postRequest(jsonStringer.toString(),
					HttpsClient.upCardRegType);
			// The dialog is dismissed before parsing, so it closes even when the reply cannot be
			// parsed and the catch block runs.
			owner.activity.progressDialog.dismiss();
			JSONObject rootResult = (JSONObject) new JSONTokener(resp)
					.nextValue();
			String code = rootResult.getString("responseCode");
			if ("000".equals(code)) {
				owner.activity.handler.sendEmptyMessage(1);
			} else if("0040".equals(code) || "140".equals(code) || "112".equals(code) || "0012".equals(code)){
				if(owner.activity.items.get(owner.activity.spinner.getSelectedItemPosition()).getType().length() < 2){
					owner.activity.message = owner.activity.context.getString(R.string.reg_fail)+rootResult.getString("responseDesc");
				}else{
					owner.activity.message = owner.activity.items.get(owner.activity.spinner.getSelectedItemPosition()).getType();
				}
				owner.activity.handler.sendEmptyMessage(-1);
			}else {
				owner.activity.message = owner.activity.context.getString(R.string.reg_fail)+rootResult.getString("responseDesc");
				owner.activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			owner.activity.progressDialog.dismiss();
			owner.activity.message = owner.activity.context.getString(R.string.reg_fail)+ErrorMessages.getExceptionMessage(owner.activity.context, e);
			owner.activity.handler.sendEmptyMessage(-1);
		}
	}
}
