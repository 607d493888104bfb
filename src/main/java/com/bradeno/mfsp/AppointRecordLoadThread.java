/*
 * Background load of the patient list for AppointRecordActivity. It posts an empty form, then
 * either reports an account-state error through hint, or copies each tifsickerlist entry into a
 * string map appended to activity.records and sends what 1. When no rows are loaded, or when
 * anything throws, one no-data placeholder row is added so the list still has something to show.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AppointRecordLoadThread extends Thread {
	final AppointRecordActivity activity;

	AppointRecordLoadThread(AppointRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Map<String, String> items = new HashMap<String, String>();
			// 请求就诊人信息
			String resp = MfspHttpClient
					.postFormMap(
							"http://mobile.example/mfspmobilejson/json/healthorder!patientinfo.action",
							items);
			activity.progressDialog.dismiss();
			// 获取返回报文落地
			JSONObject jsonObject = new JSONObject(resp);

			if (jsonObject.has("accountstate")) {
				String state = jsonObject.getString("accountstate");
				activity.hint = ErrorMessages.getLoginErrorMessage(activity.activity, state);
				// States 1 and 12 show a dialog via -4 and keep the screen open; any other state
				// toasts and finishes via -1.
				if (state.equals("1") || state.equals("12")) {
					activity.handler.sendEmptyMessage(-4);
				} else {
					activity.handler.sendEmptyMessage(-1);
				}
			}
			else
			{
				JSONArray jsonArr = jsonObject.getJSONArray("tifsickerlist");
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);
					
					Map<String, String> map = new HashMap<String, String>();
					// Only patientcard turns the string null into an empty value; the other fields
					// keep it as sent.
					map.put("patientcard", jsonObj.getString("patientcard").equals("null") ? "" : jsonObj.getString("patientcard"));
					map.put("paycusbankcard", jsonObj.getString("paycusbankcard"));
					map.put("paycusno", jsonObj.getString("paycusno"));
					map.put("sickadress", jsonObj.getString("sickadress"));
					map.put("sickbirth", jsonObj.getString("sickbirth"));
					map.put("sickidnumber", jsonObj.getString("sickidnumber"));
					map.put("sickname", jsonObj.getString("sickname"));
					map.put("sicksex", jsonObj.getString("sicksex"));
					map.put("sicktel", jsonObj.getString("sicktel"));
					
					activity.records.add(map);
				}
				
				if (activity.records.size() == 0)
				{
					Map<String, String> map = new HashMap<String, String>();
					map.put("sickname", "无数据！");
					map.put("sickbirth", "");
					map.put("sicksex", "");
					map.put("sicktel", "");
					activity.records.add(map);
				}
				activity.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			// Records added before the failure stay in the list, and the placeholder is appended
			// after them.
			activity.progressDialog.dismiss();

			Map<String, String> map = new HashMap<String, String>();
			map.put("sickname", "无数据！");
			map.put("sickbirth", "");
			map.put("sicksex", "");
			map.put("sicktel", "");
			activity.records.add(map);
			
			activity.handler.sendEmptyMessage(1);
		}
	}
}
