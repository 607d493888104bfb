/*
 * Queries the power account typed on the screen in the background and reports back through the
 * activity's handler. It leaves the result text in pendingNo, plus feeNo on success, before
 * posting a code. PayPowerByUPSubmitListener must show the progress dialog before starting this
 * thread, because every path here dismisses it.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PayPowerByUPQueryThread extends Thread {
	final PayPowerByUPSubmitListener listener;

	PayPowerByUPQueryThread(PayPowerByUPSubmitListener listener) {
		super();
		this.listener = listener;
	}
	
	public void run() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("serveruserid", listener.activity.powerNoInput.getText().toString());
		try {
			// This call blocks, which is why it runs off the UI thread; the dialog is closed as
			// soon as it returns, whatever the outcome.
			String resultStr = MfspHttpClient.postAccountsRequest(1650, paramsMap);
			listener.activity.progressDialog.dismiss();
			JSONObject mfspJSON = new JSONObject(resultStr);
			// A reply with an addinfo key is a normal answer: responseCode "000" stores addinfo
			// and protocol and posts 0, and any other code posts -1 with responseDesc.
			if (mfspJSON.has("addinfo")) {
				if (mfspJSON.getString("responseCode").equals("000")) {
					listener.activity.pendingNo = mfspJSON.getString("addinfo");
					listener.activity.feeNo = mfspJSON.getString("protocol");
					listener.activity.handler.sendEmptyMessage(0);
				} else {
					listener.activity.pendingNo = mfspJSON.getString("responseDesc");
					listener.activity.handler.sendEmptyMessage(-1);
				}
			} else {
				// A reply without addinfo carries its reason in resdesc and is shown through code
				// -4.
				listener.activity.pendingNo = mfspJSON.getString("resdesc");
				listener.activity.handler.sendEmptyMessage(-4);
			}
		} catch (Exception e) {
			listener.activity.progressDialog.dismiss();
			listener.activity.pendingNo = listener.activity.context.getString(R.string.noinfo_none)
					+ ErrorMessages.getExceptionMessage(listener.activity.context, e);
			listener.activity.handler.sendEmptyMessage(-1);
		}
	}
}
