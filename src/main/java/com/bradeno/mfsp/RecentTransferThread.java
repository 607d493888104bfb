/*
 * Fetches recent transfers with request 512 and an empty parameter map, then rebuilds the
 * activity's bankItems. Each recenttransinfo row is an array read by index: 0 id, 1 accountno, 2
 * bankname, 3 accountname, 4 bankno. A non-empty list sends 3. An empty list sends -1 with the
 * empty-records text. A missing key sends -4 with resdesc. An exception sends -1 with that text
 * plus the exception message.
 */
package com.bradeno.mfsp;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class RecentTransferThread
	extends Thread
{
	final TransferActivity1 activity;

	RecentTransferThread(TransferActivity1 activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		try
		{
			HashMap map = new HashMap();
			String str = MfspHttpClient.postAccountsRequest(512,
					map);
			this.activity.progressDialog.dismiss();
			JSONObject json = new JSONObject(str);
			if (json.has("recenttransinfo"))
			{
				JSONArray rows = json
						.getJSONArray("recenttransinfo");
				// Clearing first means each reply replaces the earlier entries rather than
				// appending to them.
				this.activity.bankItems.clear();
				for (int i = 0; i < rows.length(); i++)
				{
					map = new HashMap();
					map.put("id", rows.getJSONArray(i)
							.getString(0));
					map.put("accountname", rows
							.getJSONArray(i).getString(3));
					map.put("accountno", rows
							.getJSONArray(i).getString(1));
					map.put("bankno", rows.getJSONArray(i)
							.getString(4));
					map.put("bankname", rows
							.getJSONArray(i).getString(2));
					// info is the account number followed by the account name in 【】, for example
					// index 1 "123" and index 3 "A" give "123【A】".
					map.put(
							"info",
							new StringBuilder(String
									.valueOf(rows
											.getJSONArray(i).getString(1)))
									.append("【")
									.append(rows.getJSONArray(i)
											.getString(3)).append("】")
									.toString());
					this.activity.bankItems.add(map);
				}
				if (this.activity.bankItems.size() > 0)
				{
					this.activity.handler.sendEmptyMessage(3);
				} else
				{
					this.activity.bankCode = this.activity.activity
							.getString(R.string.trans_record_empaty);
					this.activity.handler.sendEmptyMessage(-1);
				}
			} else
			{
				this.activity.bankCode = json.getString("resdesc");
				this.activity.handler.sendEmptyMessage(-4);
			}
		} catch (Exception e)
		{
			this.activity.progressDialog.dismiss();
			this.activity.bankCode = (this.activity.activity
					.getString(R.string.trans_record_empaty) + ErrorMessages
					.getExceptionMessage(this.activity.activity, e));
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
