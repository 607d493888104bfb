/*
 * Fetches the recent recharge records (request 401) into UpChargeActivity.dataList as one map per
 * record. When the list is non-empty it posts 3, and UpChargeHandler opens the records screen. An
 * empty list posts -1 with the empty-record text. A reply without recentrechargeinfo posts -4 with
 * the server's resdesc. Exceptions post -1 with the empty-record text plus the exception message.
 */
package com.bradeno.mfsp;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class RecentChargeThread extends Thread
{
	final UpChargeActivity activity;

	RecentChargeThread(UpChargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			String result = MfspHttpClient.postAccountsRequest(
					401, new HashMap<String, String>());
			JSONObject jsonObject = new JSONObject(result);
			// Each entry is itself an array. Index 0 is id, 1 is accountno, 2 is bankno, 3 is
			// accountname and 5 is bankname.
			if (jsonObject.has("recentrechargeinfo")) {
				JSONArray jrecentrechargeinfo = jsonObject
						.getJSONArray("recentrechargeinfo");

				// The list is cleared first so a repeated fetch does not append duplicates. A
				// failure partway through leaves the entries added so far.
				activity.dataList.clear();
				for (int i = 0; i < jrecentrechargeinfo.length(); i++) {

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", jrecentrechargeinfo.getJSONArray(i)
							.getString(0));
					map.put("accountname", jrecentrechargeinfo
							.getJSONArray(i).getString(3));
					map.put("accountno", jrecentrechargeinfo.getJSONArray(
							i).getString(1));
					map.put("bankno", jrecentrechargeinfo.getJSONArray(i)
							.getString(2));
					map.put("bankname", jrecentrechargeinfo.getJSONArray(i)
							.getString(5));
					// The display text is the account number alone when the name is the literal
					// "null". Otherwise the name follows in brackets. For example, accountno "123"
					// and name "A" give "123【A】".
					if (jrecentrechargeinfo.getJSONArray(i).getString(3)==null||jrecentrechargeinfo.getJSONArray(i).getString(3).equals("null"))
						map.put("info", jrecentrechargeinfo.getJSONArray(i).getString(1));
					else
					{
						String nameString = jrecentrechargeinfo.getJSONArray(i)
								.getString(3);
						map.put("info", jrecentrechargeinfo.getJSONArray(i)
								.getString(1)
								+ "【" + nameString + "】");
					}
					activity.dataList.add(map);
				}
				if (activity.dataList.size() > 0)
					activity.handler.sendEmptyMessage(3);
				else {
					activity.message = activity.activity
							.getString(R.string.charge_record_empaty);
					activity.handler.sendEmptyMessage(-1);
				}
			}
			else {
				activity.message = jsonObject.getString("resdesc");
				activity.handler.sendEmptyMessage(-4);
			}
		}
		catch (Exception ex)
		{
			activity.message = activity.activity
					.getString(R.string.charge_record_empaty)
					+ ErrorMessages.getExceptionMessage(
							activity.activity, ex);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
