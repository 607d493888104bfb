/*
 * Posts a prepared JSON trade request over HTTPS for activity.type and turns the reply into a
 * result message. Every path, whether success, business failure or network error, ends with
 * message 0. So SecretKeyHandler always finishes the activity and hands responseCode and the
 * message back to the caller.
 */
package com.bradeno.mfsp;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.util.HttpsClient;

class SecretKeyTradeThread extends Thread {

	final SecretKeyActivity activity;
	
	private final JSONStringer stringer;

	SecretKeyTradeThread(SecretKeyActivity activity_, JSONStringer stringer_) {
		activity = activity_;
		stringer = stringer_;				
	}

	public void run() {
		try {
			String request = stringer.toString();

			String result = HttpsClient.postRequest(request, activity.type);

			activity.progressDialog.dismiss();

			JSONTokener tokener = new JSONTokener(result);
			JSONObject jsonObject = (JSONObject) tokener.nextValue();

			// The code is stored on the activity so SecretKeyHandler can return it as "resCode". A
			// reply without responseCode throws and takes the generic failure path.
			activity.responseCode = jsonObject.getString("responseCode");

			if ("000".equals(activity.responseCode)) {
				activity.resultMessage = activity.activity
						.getString(R.string.trade_succ);
				activity.handler.sendEmptyMessage(0);
			} else if ("0040".equals(activity.responseCode) || "140".equals(activity.responseCode)
					|| "112".equals(activity.responseCode) || "0012".equals(activity.responseCode)) {
				if(activity.type.equals(HttpsClient.rechargeType))
					  {
						
						 if(activity.activity.getIntent().getExtras().getString("remark").length() < 2 )
						 {
							 activity.resultMessage = activity.activity.getString(R.string.reg_fail)
								+ jsonObject.getString("responseDesc");
						 }else
						 {
							 activity.resultMessage = activity.activity.getIntent().getExtras().getString("remark");
						 }
						  AppCache.refreshBalance();
					  }else
					  {
						  activity.resultMessage = activity.activity.getString(R.string.trade_fail)
									+ jsonObject.getString("responseDesc");
					  }
				
				  activity.handler.sendEmptyMessage(0);
			} else {
				activity.resultMessage = activity.activity.getString(R.string.trade_fail)
						+ jsonObject.getString("responseDesc");
				activity.handler.sendEmptyMessage(0);				
			}
		} catch (SocketException e) {
			activity.progressDialog.dismiss();
			activity.resultMessage = activity.activity.getString(R.string.trade_fail)
					+ activity.activity.getString(R.string.socket_erro);
			activity.handler.sendEmptyMessage(0);
		} catch (SocketTimeoutException e) {
			activity.progressDialog.dismiss();
			activity.resultMessage = activity.activity.getString(R.string.trade_fail)
					+ activity.activity.getString(R.string.socket_timeout_erro);
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.resultMessage = activity.activity.getString(R.string.trade_fail);
			activity.handler.sendEmptyMessage(0);
		}
	}

}
