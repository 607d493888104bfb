/*
 * Background thread that looks up the payee name for a phone number through request 710 and
 * reports back through the transfer screen's handler. Error texts go into tempValue and a found
 * name goes into tempText before the message is sent, so the handler can read them when the
 * message arrives.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

/**
 * 查询收款人姓名
 */
class ContactLookupThread2 extends Thread {
	final TransfertoGripayActivity activity;
	private final String telNo;

	ContactLookupThread2(TransfertoGripayActivity owner, String telNo) {
		super();
		activity = owner;
		this.telNo = telNo;
	}

	@Override
	public void run() {

		try {

			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("contactTelNo", telNo);
			String result = MfspHttpClient.postAccountsRequest(710, dataMap);
			// A null or empty reply is reported through message -2.
			if (result != null && !"".equals(result)) {
				JSONObject basicObject = new JSONObject(result);
				// If contactVO is present but holds the literal string "null", the thread posts
				// message -1 with a not-activated notice. A real object yields contactName and
				// message 4.
				if (basicObject.has("contactVO")) {
					if (basicObject.getString("contactVO").equals("null")) {
						activity.tempValue = "收款账号尚未开通或未激活掌钱业务。";
						activity.handler.sendEmptyMessage(-1);
					} else {
						JSONObject bankObject = basicObject
								.getJSONObject("contactVO");
						activity.tempText = bankObject
								.getString("contactName");
						activity.handler.sendEmptyMessage(4);
					}
				} else {
					// A reply without contactVO is treated as a server error, and its resdesc is
					// shown through message -4.
					activity.tempValue = basicObject.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}
			} else {
				activity.tempValue = "查询收款人失败，请稍后重试。";
				activity.handler.sendEmptyMessage(-2);
			}

		} catch (Exception e) {

			// Any failure, including malformed JSON or a missing field, is turned into a readable
			// message and sent as -2.
			activity.tempValue = ErrorMessages.getExceptionMessage(
					activity.activity, e);
			activity.handler.sendEmptyMessage(-2);
		}
	}

}
