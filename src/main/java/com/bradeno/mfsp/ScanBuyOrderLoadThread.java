/*
 * Fetches the order history on a background thread by posting an empty form to the order-list
 * action. Each returned order becomes a string map, and the new list replaces
 * ScanBuyOrderListActivity.orders. It then sends 1 so the handler binds a new adapter, or -1 with
 * resultMessage set on an empty, failing or unparseable response. The progress dialog is dismissed
 * on both the normal and the exception path before any message is sent.
 */
package com.bradeno.mfsp;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class ScanBuyOrderLoadThread extends Thread {
	final ScanBuyOrderListActivity activity;

	ScanBuyOrderLoadThread(ScanBuyOrderListActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			HashMap itemMap = ((HashMap) this.activity.activity.getIntent()
					.getSerializableExtra("item_map"));
			String response = MfspHttpClient.postFormMap(ScanBuyActivity.SERVER + "/gpennybuy/uboxol/order-list.action", new HashMap());
			this.activity.progressDialog.dismiss();
			if ((response == null) || (response.equals(""))) {
				this.activity.resultMessage = "网络连接不可用，请稍后重试！";
				this.activity.handler.sendEmptyMessage(-1);
			} else {
				JSONObject json = new JSONObject(response);
				this.activity.resultMessage = json.getJSONObject("result").getString("retDesc");
				if (json.getJSONObject("result").getString("retCode").equals("00")) {
					JSONArray orderArray = json.getJSONArray("orders");
					// A fresh list replaces the previous one, and the adapter reads this field on
					// every call.
					this.activity.orders = new ArrayList();
					int i;
					for (i = 0; i < orderArray.length(); ++i) {
						JSONObject orderJson = orderArray.getJSONObject(i);
						HashMap order = new HashMap();
						// payAmount is given in cents
						order.put("payAmount", "" +  (Double.valueOf(orderJson.getString("payAmount")) / 100.0));
						// The display time comes from createTimeFmt but is stored under the key
						// createTime, which the adapter reads.
						order.put("createTime", orderJson.getString("createTimeFmt"));
						order.put("busiStatus", orderJson.getString("busiStatus"));
						order.put("orderId", orderJson.getString("orderId"));
						order.put("payPhone", orderJson.getString("payPhone"));
						order.put("proName", orderJson.getString("proName"));
						this.activity.orders.add(((Object) order));
					}

					// An empty result is handed to addEmptyOrder before the list is bound.
					if (this.activity.orders.size() == 0) {
						this.activity.addEmptyOrder();
					}

					this.activity.handler.sendEmptyMessage(1);
				} else {
					this.activity.handler.sendEmptyMessage(-1);
				}
			}
		} catch (Exception e) {
			this.activity.progressDialog.dismiss();
			this.activity.resultMessage = "网络繁忙，请稍后重试！";
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
