/*
 * Looks up the account behind a phone number on a background thread with request code 710 and
 * reports to ShakeListActivity through extras, searchText and handler messages. A contactVO
 * holding an object fills extras with name and mobile and sends 0. A contactVO of "null" sends -2
 * with a not-activated notice. A reply without contactVO passes its resdesc with -4. An empty
 * reply or any exception sends -2 with a retry notice.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ContactLookupThread3 extends Thread{
	
	final ShakeListActivity activity;
	private final String contactTelNo;
	
	ContactLookupThread3(ShakeListActivity shakeListActivity, String telNo){
		this.activity = shakeListActivity;
		this.contactTelNo = telNo;
	}

	@Override
	public void run() {
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("contactTelNo", contactTelNo);

			String responseText = MfspHttpClient
					.postAccountsRequest(710, map);
			activity.progressDialog.dismiss();

			// extras is cleared before parsing so that an earlier contact does not survive a
			// lookup that finds none.
			activity.extras = null;
			if (responseText != null && !"".equals(responseText)) {
				JSONObject jsonObject = new JSONObject(responseText);
				if(jsonObject.has("contactVO")){
					// A JSON null read through getString arrives as the text "null", so it is
					// compared as a string before getJSONObject is tried.
					if (jsonObject.getString("contactVO").equals("null")) {
						activity.searchText = "该手机号尚未开通或未激活手机付业务。";
						activity.handler.sendEmptyMessage(-2);
					}
					else {
						JSONObject contactVO = jsonObject.getJSONObject("contactVO");
						activity.extras = new HashMap<String, String>();
						activity.extras.put("name", contactVO.getString("contactName"));
						activity.extras.put("mobile", contactVO.getString("telNo"));
						activity.handler.sendEmptyMessage(0);
					}
				}else{
					activity.searchText=jsonObject.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}
			}
			else {
				activity.searchText = "获取联系人手机付账号信息失败，请重试！";
				activity.handler.sendEmptyMessage(-2);
			}
		} catch (Exception ex) {
			activity.progressDialog.dismiss();
			activity.searchText = "获取联系人手机付账号信息失败，请重试！";
			activity.handler.sendEmptyMessage(-2);
		}
	}
}
