/*
 * Fetches the user's saved contacts on a worker thread, copies each result into activity.shakeList
 * as a string map, and reports the outcome through activity.handler message codes. The activity's
 * progressDialog is dismissed before any reply is examined. Failure text is left in
 * activity.searchText for the handler to show.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class ContactLoadThread2 extends Thread {

	final ShakeListActivity activity;

	private final String keyword;

	ContactLoadThread2(ShakeListActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("reqtype", "712");
			map.put("serchtranstype", this.keyword);
			// A null or empty reply is treated as a network failure below; an exception from the
			// request itself lands in the outer catch.
			String json = MfspHttpClient.postAccountsRequest(514,map);
			
			activity.progressDialog.dismiss();
			if (json == null || "".equals(json)) {
				activity.searchText = "查找到常用联系人失败，请检查网络！";
				activity.handler
						.sendEmptyMessage(-1);
			} else {
				
				JSONObject o=null;
				try{
					o = new JSONObject(json);
			
					if(o.has("contactVO")) {
						  
						JSONObject contactVO = o.getJSONObject("contactVO");
						JSONObject myContactInfo = contactVO.getJSONObject("myContactInfo");
						activity.lastPage = myContactInfo.getInt("totalCount");
						activity.totalPages = myContactInfo.getInt("totalPages");
						activity.loadedPages = myContactInfo.getInt("pageNo");
						
						JSONArray array = myContactInfo.getJSONArray("result");
						int count = array.length();

						for (int i = 0; i < count; i++) {
							JSONObject jsonObject = array.getJSONObject(i);
							HashMap<String, String> map2 = new HashMap<String, String>();
							// name and maskname, and mobile and maskmobile, carry the same
							// unmasked values here, unlike NearbyPageThread, which masks them;
							// getString throws on a missing key, which the inner catch turns into
							// a -1 message.
							map2.put("name", jsonObject.getString("constantsname"));
							map2.put("maskname", jsonObject.getString("constantsname"));
							map2.put("mobile", jsonObject.getString("constantsno"));
							map2.put("maskmobile", jsonObject.getString("constantsno"));
							map2.put("mymobileno", jsonObject.getString("mymobileno"));
							map2.put("pkid", jsonObject.getString("pkid"));

							activity.shakeList.add(map2);
						}
						
						// A single placeholder row with an empty pkid is added only when shakeList
						// is still empty; shakeList is not cleared here, so rows from earlier
						// loads suppress it.
						if(activity.shakeList.size()==0) {
							HashMap<String, String> map2 = new HashMap<String, String>();
							map2.put("name", "");
							map2.put("maskname", "");
							map2.put("mobile", "无记录");
							map2.put("maskmobile", "无记录");
							map2.put("mymobileno", "");
							map2.put("pkid", "");

							activity.shakeList.add(map2); 
						}			
						
					} else {
						  
						activity.searchText = o.getString("resdesc");  
						activity.handler
								.sendEmptyMessage(-4);
					}
				}catch(Exception ex){
					activity.searchText = "没有查找到常用联系人！";
					activity.handler.sendEmptyMessage(-1);
					// Returning here skips the success message 1; the -4 branch above has no
					// return, so message 1 follows it as well.
					return;
				}
				activity.handler.sendEmptyMessage(1);
			}

		} catch (Exception e) {
			activity.progressDialog.dismiss();

			activity.searchText = "查找到常用联系人失败！";
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
