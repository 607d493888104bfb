/*
 * Loads recent recharge records for ChargeActivity2 in the background, using request 401 with no
 * parameters. Each row of recentrechargeinfo becomes a map in the shared bankItems list, and what
 * 3 makes ChargeActivity2Handler open TransBankRecordsActivity with that list. An empty array or
 * any exception sends -1 for a dialog. A reply without the array sends the server's resdesc as -4.
 */
package com.bradeno.mfsp;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

/**
 * 充值记录获取线程。
 */
class RechargeRecordLoadThread extends Thread {

	/** 主界面。 */
	final ChargeActivity2 activity;

	/**
	 * 构造充值记录获取线程。
	 * 
	 * @param activity
	 *            主界面。
	 */
	RechargeRecordLoadThread(ChargeActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * 实现线程的运行方法。
	 */
	@Override
	public void run() {
		String json;
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			json = MfspHttpClient.postAccountsRequest(
					401, params);
			JSONObject jsonRoot = new JSONObject(json);
			if (jsonRoot.has("recentrechargeinfo")) {
				JSONArray queryResArray = jsonRoot
						.getJSONArray("recentrechargeinfo");
				this.activity.bankItems.clear();
				for (int i = 0; i < queryResArray.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					// Row positions: 0 id, 1 account number, 2 bank number, 3 account name, 5 bank
					// name; position 4 is not read.
					map.put("id", queryResArray.getJSONArray(i).getString(0));
					map.put("accountname",
							queryResArray.getJSONArray(i).getString(3));
					map.put("accountno",
							queryResArray.getJSONArray(i).getString(1));
					map.put("bankno", queryResArray.getJSONArray(i).getString(2));
					map.put("bankname",
							queryResArray.getJSONArray(i).getString(5));
					// The name is added in 【】 after the account number unless it is the text
					// "null".
					if (queryResArray.getJSONArray(i).getString(3) != null
							&& !queryResArray.getJSONArray(i).getString(3)
									.equals("null")) {
						String accountName = queryResArray.getJSONArray(i)
								.getString(3);
						map.put("info", queryResArray.getJSONArray(i).getString(
								1)
								+ "【" + accountName + "】");
					} else {
						map.put("info",
								queryResArray.getJSONArray(i).getString(1));
					}
					this.activity.bankItems.add(map);
				}
				if (this.activity.bankItems.size() > 0) {
					this.activity.handler.sendEmptyMessage(3);
				} else {
					this.activity.statusText = this.activity.activity
							.getString(R.string.charge_record_empaty);
					this.activity.handler.sendEmptyMessage(-1);
				}
			} else {
				this.activity.statusText = jsonRoot.getString("resdesc");
				this.activity.handler.sendEmptyMessage(-4);
			}
		} catch (Exception e) {
			// The failure text starts with the empty-record message and adds the exception's
			// message.
			this.activity.statusText = this.activity.activity
					.getString(R.string.charge_record_empaty)
					+ ErrorMessages.getExceptionMessage(this.activity.activity, e);
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
