/*
 * Sends the password recovery request in the background and reports the outcome through
 * activity.message and the handler. It gathers the mobile number, name, ID number and SMS code
 * into a form and posts it via MfspHttpClient.register. It then closes the progress dialog and
 * picks the message from the JSON reply.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

/*
 * 找回密码请求
 */

class GetPasswordRequestThread extends Thread
{
	final GetPasswordActivity activity;

	GetPasswordRequestThread(GetPasswordActivity activity)
	{
		super();
		this.activity = activity;
	} 
	
	@Override
	public void run() {

		try {

			Map<String, String> form = new HashMap<String, String>();

			form.put("mothod", "querymypwd");
			form.put("regmobile", activity.accountEdit.getText().toString());
			form.put("cusname", activity.userNameEdit.getText().toString());
			form.put("cerno", activity.idNoEdit.getText().toString());
			form.put("shortmess", activity.certNoEdit.getText().toString());

			String response = MfspHttpClient.register(form);

			activity.progressDialog.dismiss();
			
			JSONObject jResponse = new JSONObject(response);
			
			// A reply without regRtnSucc is a service-level error; its resdesc goes to the context
			// dialog (-4).
			if(!jResponse.has("regRtnSucc")){
				activity.message = jResponse.getString("resdesc");
				activity.handler.sendEmptyMessage(-4);
				
				return;
			}
			
			// regErrorInfo is read even on success, so a reply missing it falls to the catch
			// block's generic failure.
			boolean isSucc = jResponse.getBoolean("regRtnSucc");
			String errorDesc = jResponse.getString("regErrorInfo");

			if (!isSucc) {
				activity.message = errorDesc;
				activity.handler.sendEmptyMessage(-1);
			} else {
				activity.message = activity.owner.getString(R.string.getpwd_succ);
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {

			// Any failure, whether network or parsing, still closes the progress dialog and shows
			// the getpwd_fail text.
			activity.progressDialog.dismiss();
			activity.message = activity.owner.getString(R.string.getpwd_fail);
			activity.handler.sendEmptyMessage(-1);
		}

	}
}
