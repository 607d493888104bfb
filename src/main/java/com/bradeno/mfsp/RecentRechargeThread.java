/*
 * Background thread that fetches recent recharge records with request 401 and rebuilds the
 * activity's shared items list. It then tells ChargeHandler either to open the records screen
 * (code 3) or to show a message. Each record arrives as a JSON array whose positions 0, 1, 2, 3
 * and 5 map to id, account number, bank number, account name and bank name.
 */
package com.bradeno.mfsp;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class RecentRechargeThread extends Thread {
	final UPChargeActivity2 activity;

	RecentRechargeThread(UPChargeActivity2 owner) {
		activity = owner;
	};

	@Override
	public void run() {

		try {
			String result = MfspHttpClient.postAccountsRequest(401,
					new HashMap<String, String>());

			JSONObject basicObject = new JSONObject(result);
			if (basicObject.has("recentrechargeinfo")) {

				JSONArray bankArray = basicObject
						.getJSONArray("recentrechargeinfo");

				// The list is cleared only once the reply is known to contain the array, so an
				// error reply leaves the old list in place.
				activity.items.clear();

				for (int i = 0; i < bankArray.length(); i++) {
					HashMap<String, String> bankObject = new HashMap<String, String>();
					bankObject
							.put("id", bankArray.getJSONArray(i).getString(0));
					bankObject.put("accountname",
							bankArray.getJSONArray(i).getString(3));
					bankObject.put("accountno", bankArray.getJSONArray(i)
							.getString(1));
					bankObject.put("bankno", bankArray.getJSONArray(i)
							.getString(2));
					bankObject.put("bankname", bankArray.getJSONArray(i)
							.getString(5));

					// If the name field holds the literal "null", info is just the account number.
					// Otherwise info is the number followed by the name in brackets, as in
					// NUMBER【NAME】.
					if (bankArray.getJSONArray(i).getString(3) == null
							|| bankArray.getJSONArray(i).getString(3)
									.equals("null")) {
						bankObject.put("info", bankArray.getJSONArray(i)
								.getString(1));
					} else {

						String name = bankArray.getJSONArray(i)
								.getString(3);

						bankObject.put(
								"info",
								bankArray.getJSONArray(i).getString(1) + "【"
										+ name + "】");
					}

					activity.items.add(bankObject);
				}

				// An empty array also reaches this point, and it shows the no-records text in a
				// dialog instead of opening an empty list.
				if (activity.items.size() > 0) {
					activity.handler.sendEmptyMessage(3);
				} else {
					activity.pendingText = activity.activity
							.getString(R.string.charge_record_empaty);
					activity.handler.sendEmptyMessage(-1);
				}

			} else {
				activity.pendingText = basicObject.getString("resdesc");
				activity.handler.sendEmptyMessage(-4);

			}

		} catch (Exception e) {

			// For any failure, the no-records text is placed before the exception's message and
			// shown with code -1.
			activity.pendingText = activity.activity
					.getString(R.string.charge_record_empaty)
					+ ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}

}
