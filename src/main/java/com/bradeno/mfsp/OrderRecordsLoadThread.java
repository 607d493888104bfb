/*
 * Fetches the order list on a background thread and rebuilds activity.records from it. It posts a
 * form to the order-list endpoint, dismisses the progress dialog, then checks result.retCode; on
 * "00" it copies a fixed set of fields from each order into a map, adds a placeholder through
 * addEmptyRecord when there are none, and sends what 1. Every failure first writes a message into
 * activity.query and then sends what -1.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Bundle;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderRecordsLoadThread extends Thread {

	final OrderRecordsActivity activity;
	
	OrderRecordsLoadThread(OrderRecordsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {

		try {
			Intent intent = activity.activity.getIntent();
			Bundle bundle = intent.getExtras();
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) intent
					.getSerializableExtra("item_map");
			

			// The form is posted with no fields.
			HashMap<String, String> uploadmap = new HashMap<String, String>();

			// 发出查询交易检索请求命令
			String result = MfspHttpClient.postFormMap(ScanBuyActivity.SERVER + "/gpennybuy/uboxol/order-list.action", uploadmap);

			activity.progressDialog.dismiss();

			// A null or empty reply is treated as no network connection.
			if ((result == null) || result.equals("")) {
				activity.query = "网络连接不可用，请稍后重试！";
				activity.handler.sendEmptyMessage(-1);
				return;
			}

			// 解析查询交易检索回复命令
			JSONObject jsonObj = new JSONObject(result);
			// retDesc is stored before retCode is checked, so a non-"00" reply leaves the server's
			// own description in query for the -1 message.
			activity.query = jsonObj.getJSONObject("result").getString(
					"retDesc");
			if (jsonObj.getJSONObject("result").getString("retCode")
					.equals("00")) {

				// 解析orders列表
				JSONArray orderarray = jsonObj.getJSONArray("orders");
				// A fresh list replaces the previous one rather than being appended to, so
				// reloading never duplicates rows.
				activity.records = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < orderarray.length(); i++) {

					JSONObject orderitem = orderarray.getJSONObject(i);

					// 获取各域字段
					HashMap<String, Object> map1 = new HashMap<String, Object>();
					// getString throws on any missing key, which abandons the whole load into the
					// catch branch; JSON nulls come through as the string "null", which the
					// adapter and click listener check for.
					map1.put("amount", orderitem.getString("amount"));
					map1.put("amountFmt", orderitem.getString("amountFmt"));
					map1.put("busiStatus", orderitem.getString("busiStatus"));
					map1.put("innerActId",
							orderitem.getString("innerActId"));
					map1.put("orderId", orderitem.getString("orderId"));
					map1.put("outerActId", orderitem.getString("outerActId"));
					map1.put("payAcc", orderitem.getString("payAcc"));
					map1.put("payName", orderitem.getString("payName"));
					map1.put("payPhone", orderitem.getString("payPhone"));
					map1.put("status", orderitem.getString("status"));
					map1.put("ticketCode",
							orderitem.getString("ticketCode"));
					map1.put("tradeName", orderitem.getString("tradeName"));
					map1.put("transId", orderitem.getString("transId"));
					map1.put("payTime",
							orderitem.getString("payTime"));
					map1.put("tradeDesc",
							orderitem.getString("tradeDesc"));
					map1.put("createTime",
							orderitem.getString("createTime"));
					map1.put("createTimeFmt",
							orderitem.getString("createTimeFmt"));
					
					// 装载入Map列表
					activity.records.add(map1);
				}
				// An empty order array still succeeds with what 1, after the placeholder row is
				// added.
				if (activity.records.size() == 0) {
					activity.addEmptyRecord();
				}
				
				activity.handler.sendEmptyMessage(1);

			} else {
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {

			// Parse errors and network exceptions both show the same busy message.
			activity.progressDialog.dismiss();
			activity.query = "网络繁忙，请稍后重试！";
			activity.handler.sendEmptyMessage(-1);
		}
	}

}
