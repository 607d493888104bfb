/*
 * Fetches recent recharge records for ChargeActivity on a background thread. It posts request 401
 * with no parameters and turns each row of recentrechargeinfo into a map in the shared records
 * list. It then signals the screen's handler: what 3 when rows exist, -2 with an empty-list text
 * when there are none, and -4 with the server's resdesc when the array is missing. Any failure
 * sends -2 with the exception text.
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
class ChargeRecordLoadThread extends Thread {

	/** 主界面。 */
	final ChargeActivity activity;

	/**
	 * 构造充值记录获取线程。
	 * @param activity 主界面。
	 */
	ChargeRecordLoadThread(ChargeActivity activity) {
		this.activity = activity;
	}

    /**
     * 实现线程的运行方法。
     */
    @Override
    public void run() {
    	try {
	   		HashMap<String, String> params = new HashMap<String, String>();
	   		String json = MfspHttpClient.postAccountsRequest(401, params);
	   		this.activity.progressDialog.dismiss();
			try {
				JSONObject jsonRoot = new JSONObject(json);
				if (jsonRoot.has("recentrechargeinfo")) {
					JSONArray queryResArray = jsonRoot
							.getJSONArray("recentrechargeinfo");
					// Clearing first stops rows from an earlier load from appearing twice.
					activity.records.clear();
					for (int i = 0; i < queryResArray.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						// Each row is an array read by position: 0 id, 1 account number, 2 bank
						// number, 3 account name, 5 bank name.
						map.put("id", queryResArray.getJSONArray(i)
								.getString(0));
						map.put("accountname",
								queryResArray.getJSONArray(i).getString(3));
						map.put("accountno",
								queryResArray.getJSONArray(i).getString(1));
						map.put("bankno",
								queryResArray.getJSONArray(i).getString(2));
						map.put("bankname",
								queryResArray.getJSONArray(i).getString(5));
						// info is the label text. With account number 6222 and name A it becomes
						// 6222【A】; when the name is the text "null", info is just 6222.
						if (queryResArray.getJSONArray(i).getString(3) != null
								&& !queryResArray.getJSONArray(i)
										.getString(3).equals("null")) {
							String accountName = queryResArray
									.getJSONArray(i).getString(3);
							map.put("info",
									queryResArray.getJSONArray(i).getString(1)
											+ "【" + accountName + "】");
						} else {
							map.put("info",
									queryResArray.getJSONArray(i).getString(1));
						}
						this.activity.records.add(map);
					}
				    // An empty array is reported through code -2 with the empty-record text
				    // instead of code 3.
				    if(this.activity.records.size()>0) {
					   this.activity.handler.sendEmptyMessage(3);
				    }else {
					  this.activity.pendingText = this.activity.activity.getString(R.string.charge_record_empaty);
					  this.activity.handler.sendEmptyMessage(-2);
				  }
			  } else {
					jsonRoot.getString("accountstate");
					this.activity.pendingText = jsonRoot
							.getString("resdesc");
					this.activity.handler.sendEmptyMessage(-4);
				}
			} catch (Exception e) {
				this.activity.progressDialog.dismiss();
			this.activity.pendingText = ErrorMessages.getExceptionMessage(this.activity.activity, e);
		    this.activity.handler.sendEmptyMessage(-2);
		   }
	    } catch (Exception e) {
		   this.activity.progressDialog.dismiss();
		   this.activity.pendingText = ErrorMessages.getExceptionMessage(this.activity.activity, e);
		   this.activity.handler.sendEmptyMessage(-2);
	    }
    }
}
