/*
 * Worker thread that fetches recent card-opening records with request code 401 and rebuilds
 * FlashTrans_OutActivity.menuItems with one map per record. It posts 3 when records exist so
 * OutMessageHandler opens the records screen, and -1 when the list is empty or on any exception. A
 * reply without the record list is read as an account state and posts -4 or -2.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

/**
 * 开卡信息录入界面中加载最近使用以开卡银行卡信息的线程类。
 */
class RecentRechargeLoadThread extends Thread {

	final FlashTrans_OutActivity activity;

	RecentRechargeLoadThread(FlashTrans_OutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		try {

			Map<String, String> params = new HashMap<String, String>();

			// 获取返回信息
			String returnBody = MfspHttpClient
					.postAccountsRequest(401, params);

			JSONObject object = new JSONObject(returnBody);

			HashMap<String, Object> map;

			if (object.has("recentrechargeinfo")) {

				JSONArray allArray = object.getJSONArray("recentrechargeinfo");

				// menuItems is cleared before it is refilled, and the handler passes this same
				// list on when it gets code 3.
				activity.menuItems.clear();

				for (int i = 0; i < allArray.length(); i++) {

					map = new HashMap<String, Object>();

					// Each record is a JSON array read by position: 0 is the id, 1 the account
					// number, 2 the bank number, 3 the account name and 5 the bank name, and index
					// 4 is not used.
					map.put("id", allArray.getJSONArray(i).getString(0));
					map.put("accountname", allArray.getJSONArray(i).getString(3));
					map.put("accountno", allArray.getJSONArray(i).getString(1));

					map.put("bankno", allArray.getJSONArray(i).getString(2));
					map.put("bankname", allArray.getJSONArray(i).getString(5));

					// When the name is the text null, info is just the account number; otherwise
					// account 1234 with name A gives 1234【A】.
					if (allArray.getJSONArray(i).getString(3) == null
							|| allArray.getJSONArray(i).getString(3).equals(
									"null")) {

						map.put("info", allArray.getJSONArray(i).getString(1));

					} else {

						String name = allArray.getJSONArray(i).getString(3);

						map.put("info", new StringBuilder().append(
								allArray.getJSONArray(i).getString(1)).append(
								"【").append(name).append("】").toString());

					}

					activity.menuItems.add(map);
				}

				// An empty array also reaches this point and reports no records with -1.
				if (activity.menuItems.size() > 0) {

					activity.handler.sendEmptyMessage(3);
				} else {

					// This text replaces any earlier message before code -1 is posted.
					activity.errorMessage = "无记录！";
					activity.handler.sendEmptyMessage(-1);
				}

			} else {

				String accountMessage = object.getString("accountstate");
				// States 1 and 12 post -4, and every other state posts -2, with the text from
				// getLoginErrorMessage.
				activity.errorMessage = ErrorMessages.getLoginErrorMessage(
						activity.activity, accountMessage);

				if (accountMessage.equals("1") || accountMessage.equals("12")) {
					activity.handler.sendEmptyMessage(-4);
				} else {
					activity.handler.sendEmptyMessage(-2);
				}
			}
		} catch (Exception e) {

			// Parse errors, a missing accountstate and network exceptions all end here with the
			// empty-record string plus the exception message.
			activity.errorMessage = new StringBuilder().append(
					activity.activity.getString(R.string.charge_record_empaty))
					.append(
							ErrorMessages.getExceptionMessage(
									activity.activity, e)).toString();

			activity.handler.sendEmptyMessage(-1);
		}
	}
}
