/*
 * Background thread that posts an empty form to fetch a private key, a public key and an order id.
 * It hands them to the credit-card screen's handler as message 4, which installs them on the
 * password field. On failure it writes a message into accountNo and posts -3, or posts -5 with
 * resdesc when keyMap is absent.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class PayKeyFetchThread extends Thread {
	/**
	 * 缴费交易页面
	 */
	final PayFeeForCreditCardActivity activity;

	PayKeyFetchThread(PayFeeForCreditCardActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			String result = MfspHttpClient
					.postFormMap(
							"http://pay.example/mfspmobilejson/json/genkey!serchkey.action",
							params);
			activity.progressDialog.dismiss();
			if (result == null) {
				activity.accountNo = "网络繁忙，请稍后重试！";
				activity.handler.sendEmptyMessage(-3);
				return;
			}
			JSONObject keyJson = new JSONObject(result);
			if (keyJson.has("keyMap")) {
				keyJson = keyJson.getJSONObject("keyMap");
				// An empty or literal "null" prikey counts as a failure. pubkey and orderid are
				// not checked; if either key is missing, getString throws into the catch.
				if (keyJson.getString("prikey").equals("")
						|| keyJson.getString("prikey").equals("null")) {
					activity.accountNo = "不给力，请重新来一次！";
					activity.handler.sendEmptyMessage(-3);
					return;
				}
				// 私钥、公钥、订单号以 0xff 分隔
				Message msg = new Message();
				msg.what = 4;
				msg.obj = keyJson.getString("prikey") + (char) 0xff
						+ keyJson.getString("pubkey") + (char) 0xff
						+ keyJson.getString("orderid");
				activity.handler.sendMessage(msg);
			} else {
				activity.accountNo = keyJson.getString("resdesc");
				activity.handler.sendEmptyMessage(-5);
			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.accountNo = "不给力，请重新来一次！";
			activity.handler.sendEmptyMessage(-3);
		}
	}
}
