/*
 * Posts a gift accept (15001) or reject (15002) request for one order and reports the result
 * through activity.receiveSay and the handler. The form carries the order id, the type, the typed
 * message and a lowercase MD5 signature. The reply's returnmap decides between the success dialog
 * (0) and an error dialog (-1).
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.Md5Util;

/**
 * 礼金接收或拒收请求线程
 */

class GiftReceiveRequestThread extends Thread{

	final GiftReceiveDetailActivity activity;
	private final HashMap orderData;
	private final String receiveType;
	
	GiftReceiveRequestThread(GiftReceiveDetailActivity activity, HashMap orderData, String receiveType){
		super();
		
		this.activity = activity;
		this.orderData = orderData;
		this.receiveType = receiveType;
	}
	
	@Override
	public void run() {
		Map<String, String> form = new HashMap<String, String>();	
		
		form.put("gifmethod", "10005");
		form.put("pageorderid", (String) orderData.get("orderid"));			//接收方订单号
		form.put("receivetype", receiveType);								//接收类型
		form.put("receivesay", activity.receiveSayEdit.getText().toString());	//接收礼金留言
		
		try {
			// The signature hashes the session id from its eighth character on, a fixed key and
			// the order id. A session id shorter than seven characters throws and lands in the
			// catch.
			form.put("pagemd5", Md5Util.md5Hex((AppConstants.session.getSessionId().substring(7)	//MD5码
					+ "SIGN_KEY_PLACEHOLDER" + (String) orderData.get("orderid")
					)).toLowerCase());
			
			String result = MfspHttpClient.postFormMap("http://mobile.payservice.example/mfspmobilejson/json/giftsendandreceive.action", form);
			
			activity.progressDialog.dismiss();
			
			JSONObject jResponse = new JSONObject(result);
			
			if(jResponse.has("returnmap")){
				JSONObject jReceive = jResponse.getJSONObject("returnmap");
			
				// resdesc is the default text, kept for the error dialog when rescode is not the
				// expected success code.
				activity.receiveSay = jReceive.getString("resdesc");
			
				//编写点击按钮后的返回消息
				if(receiveType.equals("15001")){
					// Only 150000 counts as accepted; any other code shows resdesc with -1.
					if(jReceive.getString("rescode").equals("150000")){		//接收成功
						activity.receiveSay = "礼金收取成功";
						activity.handler.sendEmptyMessage(0);
					}
					else
						activity.handler.sendEmptyMessage(-1);
				}
				else if(receiveType.equals("15002")){
					// For a reject, only 150002 counts as success. A type other than 15001 or
					// 15002 sends no message at all.
					if(jReceive.getString("rescode").equals("150002")){		//拒收成功
						activity.receiveSay = "礼金拒收成功";
						activity.handler.sendEmptyMessage(0);
					}
					else
						activity.handler.sendEmptyMessage(-1);
				}				
			}
			else{
				// Without returnmap, the top-level resdesc goes to the context dialog (-4).
				activity.receiveSay = jResponse.getString("resdesc");
				activity.handler.sendEmptyMessage(-4);
			}
		} catch (Exception e) {
			// Failures put a fixed prefix before the text ErrorMessages derives from the
			// exception.
			activity.progressDialog.dismiss();
			activity.receiveSay = "收礼失败，" + ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
