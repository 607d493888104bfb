/*
 * Background fetch of the contract info for AlipayKTActivityBack. It posts reqtype 672, dismisses
 * the progress dialog, then reports to the handler. A rescode of 00 sends what 0 with zfbktInfo as
 * obj. Other outcomes set activity.message and send -1, or -4 when the reply has no rescode.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AlipayKTBackLoadThread extends Thread {
	final AlipayKTActivityBack activity;

	AlipayKTBackLoadThread(AlipayKTActivityBack activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Map<String, String> items = new HashMap<String, String>();
			items.put("reqtype", "672");

			String resp = MfspHttpClient
					.postFormMap(
							"http://mobile.example/mfspmobilejson/json/alipaysigncontract.action",
							items);
			activity.progressDialog.dismiss();
			// 获取报文落地
			if (resp == null || resp.equals("")) {
				activity.message = "返回数据有误，请重试！";
				activity.handler.sendEmptyMessage(-1);
			} else {
				JSONObject jsonObject = new JSONObject(resp);
				// 获取返回码
				if (jsonObject.has("rescode")) {
					if (jsonObject.getString("rescode").equals("00")) {
						Message message = new Message();
						// get returns the raw object; the handler calls toString on it before
						// splitting.
						message.obj = jsonObject.get("zfbktInfo");
						message.what = 0;
						activity.handler.sendMessage(message);
					} else {
						activity.message = jsonObject.getString("resdesc");
						activity.handler.sendEmptyMessage(-1);
					}
				} else {
					activity.message = jsonObject.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}
			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			// The message is the load-error string resource followed by the exception text from
			// ErrorMessages.
			activity.message = (activity.activity
					.getString(R.string.get_banllist_erro) + ErrorMessages
					.getExceptionMessage(activity.activity, e));
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
