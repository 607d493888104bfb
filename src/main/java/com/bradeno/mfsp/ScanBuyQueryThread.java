/*
 * Looks up a scanned product on a background thread by posting the launching intent's code extra
 * as productUrl to the product-detail action. On retCode 00 it saves the price, formatted price,
 * creation time and product name on ScanBuyActivity and sends message 0 with the order JSON as
 * obj. Every other outcome sends -1 with resultMessage set. ScanBuyApplyThread later reads the
 * saved payPrice, createTime and productName.
 */
package com.bradeno.mfsp;

import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class ScanBuyQueryThread extends Thread {
	final ScanBuyActivity activity;

	ScanBuyQueryThread(ScanBuyActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			// An intent without extras throws here, which ends in the catch's -1 message.
			String code = this.activity.activity.getIntent().getExtras().getString("code");
			Map params = new HashMap();
			((Map) params).put("productUrl", code);
			String response = MfspHttpClient.postFormMap(ScanBuyActivity.SERVER + "/gpennybuy/uboxol/product-detail.action",
					((Map) params));
			this.activity.progressDialog.dismiss();
			if (response == null || response.equals("") || response.equals("null")) {
				this.activity.resultMessage = "网络繁忙，请稍候重试！";
				this.activity.handler.sendEmptyMessage(-1);
			}else{
				Log.e("producturl", response);
				JSONObject json = new JSONObject(response);
				this.activity.resultMessage = json.getJSONObject("result").getString("retDesc");
				if (json.getJSONObject("result").getString("retCode").equals("00")) {
					Message msg = new Message();
					msg.obj = json.getJSONObject("order");
					// payPrice is given in cents
					double price = Double.parseDouble(json.getJSONObject("order").getString("payPrice")) / 100.0;
					// payPrice keeps the double's text, so 990 cents becomes "9.9".
					this.activity.payPrice = new StringBuilder(String.valueOf(price)).toString();
					this.activity.tempC = json.getJSONObject("order").getString("formatPrice");
					this.activity.createTime = json.getJSONObject("order").getString("createTime");
					this.activity.productName = json.getJSONObject("order").getString("proName");
					// The activity fields are set before the message is sent, so they are already
					// filled when the handler processes 0.
					msg.what = 0;
					this.activity.handler.sendMessage(msg);
				}else{
					this.activity.handler.sendEmptyMessage(-1);
				}	
			}
		} catch (Exception e) {
			this.activity.resultMessage = "网络繁忙，请稍候重试！";
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
