/*
 * Turns the product order stored as the tag of ScanBuyActivity.itemNameEdit into a payable order,
 * on a background thread. When proQty is zero or less it stops with message -4. Otherwise it posts
 * the orderId to the apply-order action, and on retCode 00 it bundles the returned key pair, order
 * id and serial number with the price, time and name that ScanBuyQueryThread saved on the
 * activity. Results reach the screen only through activity.resultMessage and handler messages: 1
 * carrying the map, -1 for every failure.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;

class ScanBuyApplyThread extends Thread {
	final ScanBuyActivity activity;

	ScanBuyApplyThread(ScanBuyActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			// The tag must already hold an order JSONObject; a null or missing tag throws here and
			// ends in the catch's -1 message.
			JSONObject order = ((JSONObject) this.activity.itemNameEdit.getTag());
			// A non-numeric proQty also throws and falls into the catch.
			if (Integer.parseInt(order.getString("proQty")) <= 0) {
				this.activity.resultMessage = "您本次购买的商品库存不足，您可以选择：";
				this.activity.handler.sendEmptyMessage(-4);
			} else {
				String orderId = order.getString("orderId");
				HashMap params = new HashMap();
				((Map) params).put("orderId", orderId);
				String response = MfspHttpClient.postFormMap(ScanBuyActivity.SERVER + "/gpennybuy/uboxol/apply-order.action", (Map) params);
				this.activity.progressDialog.dismiss();
				// An absent response, an empty one and the literal text "null" are all treated as
				// network failures.
				if (response == null || response.equals("") || response.equals("null")) {
					this.activity.resultMessage = "网络繁忙，请稍候重试！";
					this.activity.handler.sendEmptyMessage(-1);
				} else {	
					JSONObject json = new JSONObject(response);
					// retDesc is stored before retCode is checked, so the -1 branch below shows
					// the server's own reason.
					this.activity.resultMessage = json.getJSONObject("result").getString("retDesc");
					if (json.getJSONObject("result").getString("retCode").equals("00")) {	
						HashMap payInfo = new HashMap();
						((Map) payInfo).put("prikey", json.getJSONObject("passwordcontrolkey").getString("prikey"));
						((Map) payInfo).put("pubkey", json.getJSONObject("passwordcontrolkey").getString("pubkey"));
						((Map) payInfo).put("orderid", json.getString("orderId"));
						((Map) payInfo).put("serNum", json.getString("serNum"));
						((Map) payInfo).put("phonenum", AppConstants.session.getPhoneNumber());
						((Map) payInfo).put("ordermoney", this.activity.payPrice);
						((Map) payInfo).put("createTime", this.activity.createTime);
						((Map) payInfo).put("itemname", this.activity.productName);
						// Message 1 carries the whole map as obj; phonenum comes from the current
						// session, not the server reply.
						Message msg = new Message();
						msg.obj = ((Object) payInfo);
						msg.what = 1;
						this.activity.handler.sendMessage(msg);
					}else{
						this.activity.handler.sendEmptyMessage(-1);
					}	
				}
			}
		} catch (Exception e) {
			this.activity.resultMessage = "网络繁忙，请稍候重试！";
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
