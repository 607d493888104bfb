/*
 * Background thread that posts an empty form to the key-search action and reports the result to
 * the activity's handler. Failures set lastMessage and send an empty message: -3 for a null
 * response or any exception, -4 for a reply without keyMap, which carries resdesc instead. On
 * success it sends what 4 with the keys in obj.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AlipayInfoKeyThread extends Thread {
	final AlipayInfoActivity activity;

	AlipayInfoKeyThread(AlipayInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// 创建参数队列
			Map<String, String> params = new HashMap<String, String>();

			// 发送请求：检索密钥串
			String resp = MfspHttpClient
					.postFormMap(
							"http://mobile.example/mfspmobilejson/json/genkey!serchkey.action",
							params);

			// The dialog is dismissed before parsing, so it closes on every path; the catch
			// dismisses it again for anything that throws later.
			activity.progressDialog.dismiss();
			// 返回数据为空
			if (resp == null)
			{
				activity.lastMessage = "服务器忙，请稍后重试！";
				activity.handler.sendEmptyMessage(-3);
			}
			else
			{
				JSONObject jsonObject = new JSONObject(resp);
				// 返回数据，获取密钥
				if (jsonObject.has("keyMap")) {
					JSONObject jsonObjectArr = jsonObject.getJSONObject("keyMap");
					Message message = new Message();
					message.what = 4;
					// prikey, pubkey and orderid are joined in that order with one separator
					// character, so the receiver must split on that character to get them back.
					message.obj = jsonObjectArr.getString("prikey")+'ÿ'+jsonObjectArr.getString("pubkey")+'ÿ'+jsonObjectArr.getString("orderid");
					activity.handler.sendMessage(message);
				}
				else
				{
					activity.lastMessage = jsonObject.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}
			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.lastMessage = "不给力，请重新来一次！";
			activity.handler.sendEmptyMessage(-3);
		}
	}
}
