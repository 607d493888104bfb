/*
 * Fetches recent repayment records in the background and rebuilds the repay activity's menuItems
 * list, one map per record. Each record is a JSON array read by position: 0 id, 1 account number,
 * 2 bank name, 3 account name, 4 bank number. The handler gets 3 when at least one record was
 * built. It gets -1 with a remark when the list is empty or anything throws. It gets -4 with the
 * server's resdesc when the reply lacks the records key.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class RepayRecentRecordsThread extends Thread {
	final RepayCreditCardActivity parent;

	RepayRecentRecordsThread(RepayCreditCardActivity parent) {
		this.parent = parent;
	}

	public void run() {
		try {
			Map<String, String> pageFields = new HashMap<String, String>();
			pageFields.put("mfsprepaymeng", "731161");
			String resultStr = MfspHttpClient.postAccountsRequest(517, pageFields);
			// Dismissed before parsing so the spinner closes even if parsing throws; the catch
			// path dismisses it as well.
			parent.progressDialog.dismiss();

			JSONObject jsonObject = new JSONObject(resultStr);
			if (jsonObject.has("recenttransinfo")) {
				JSONArray resultList = jsonObject.getJSONArray("recenttransinfo");
				// Cleared only once the records key is present, so a reply without it leaves the
				// previous list untouched.
				parent.menuItems.clear();
				for (int i = 0; i < resultList.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", resultList.getJSONArray(i).getString(0));
					map.put("accountname", resultList.getJSONArray(i).getString(3));
					map.put("accountno", resultList.getJSONArray(i).getString(1));
					map.put("bankno", resultList.getJSONArray(i).getString(4));
					map.put("bankname", resultList.getJSONArray(i).getString(2));
					// Display text is the account number followed by the account name in brackets,
					// e.g. 1234 and A give 1234【A】.
					map.put("info", resultList.getJSONArray(i).getString(1) + "【" + resultList.getJSONArray(i).getString(3) + "】");
					parent.menuItems.add(map);
				}
				if (parent.menuItems.size() > 0)
					parent.handler.sendEmptyMessage(3);
				else {
					parent.remark = "无记录";
					parent.handler.sendEmptyMessage(-1);
				}
			}
			else {
				// A reply without the records key must carry resdesc; if it does not, getString
				// throws and the catch posts -1 instead.
				parent.remark = jsonObject.getString("resdesc");
				parent.handler.sendEmptyMessage(-4);
			}
		}
		catch (Exception e) {
			parent.progressDialog.dismiss();
			parent.remark = "无记录，" + ErrorMessages.getExceptionMessage(parent.activity, e);
			parent.handler.sendEmptyMessage(-1);
		}
	}
}
