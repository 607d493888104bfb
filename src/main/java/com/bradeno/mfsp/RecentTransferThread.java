package com.bradeno.mfsp;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

/**
 * Fetches recent transfers with request 512 and rebuilds activity.bankItems.
 */
class RecentTransferThread
	extends Thread
{
	final TransferActivity1 activity;

	RecentTransferThread(TransferActivity1 paramTransferActivity1)
	{
		this.activity = paramTransferActivity1;
	}

	public void run()
	{
		try
		{
			HashMap localHashMap = new HashMap();
			String str = MfspHttpClient.postAccountsRequest(512,
					localHashMap);
			this.activity.progressDialog.dismiss();
			JSONObject localJSONObject = new JSONObject(str);
			if (localJSONObject.has("recenttransinfo"))
			{
				JSONArray localJSONArray = localJSONObject
						.getJSONArray("recenttransinfo");
				// Cleared before filling, so repeated loads do not duplicate rows.
				this.activity.bankItems.clear();
				for (int i = 0; i < localJSONArray.length(); i++)
				{
					localHashMap = new HashMap();
					// Each entry is a positional array: 0 id, 1 account number, 2 bank name, 3
					// account name, 4 bank number.
					localHashMap.put("id", localJSONArray.getJSONArray(i)
							.getString(0));
					localHashMap.put("accountname", localJSONArray
							.getJSONArray(i).getString(3));
					localHashMap.put("accountno", localJSONArray
							.getJSONArray(i).getString(1));
					localHashMap.put("bankno", localJSONArray.getJSONArray(i)
							.getString(4));
					localHashMap.put("bankname", localJSONArray
							.getJSONArray(i).getString(2));
					// For example, account "6222" with name "A" gives "6222【A】".
					localHashMap.put(
							"info",
							new StringBuilder(String
									.valueOf(localJSONArray
											.getJSONArray(i).getString(1)))
									.append("【")
									.append(localJSONArray.getJSONArray(i)
											.getString(3)).append("】")
									.toString());
					this.activity.bankItems.add(localHashMap);
				}
				// An empty list is reported as -1 with the empty-records text instead of opening
				// the list.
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
				// Without recenttransinfo, the server's resdesc is shown through -4.
				this.activity.bankCode = localJSONObject.getString("resdesc");
				this.activity.handler.sendEmptyMessage(-4);
			}
		} catch (Exception localException)
		{
			this.activity.progressDialog.dismiss();
			this.activity.bankCode = (this.activity.activity
					.getString(R.string.trans_record_empaty) + ErrorMessages
					.getExceptionMessage(this.activity.activity, localException));
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
