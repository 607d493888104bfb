/*
 * Runs off the UI thread to look up recharge-card information for the number in the phone field.
 * It posts the number to the card service and passes the outcome back through the activity's
 * handler. The fields reserved1 to reserved3 and errorMessage are filled before any message is
 * sent, so the handler must read them only after it receives 0, -1 or -4. The progress dialog is
 * dismissed on every path before a message goes out.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

//充值卡信息查询
class CardInfoThread extends Thread{
	
	final PhoneChargeActivity activity;
	
	CardInfoThread(PhoneChargeActivity activity){
		this.activity = activity;
	}
	
	public void run(){
		try{
			Map<String, String> item = new HashMap<String, String>();
			item.put("cus_openmobile", activity.phoneInput.getText().toString());
			item.put("reqtype", String.valueOf(552));
			String result = MfspHttpClient.postFormMap("http://api.example/mfspmobilejson/json/cardaliancetrade.action", item);
			activity.progressDialog.dismiss();
			// A literal "null" body is handled the same as no reply at all.
			if(result == null || result.equals("null")){
				activity.errorMessage = "网络繁忙，请稍后重试";
				activity.handler.sendEmptyMessage(-1);
				return;
			}
			JSONObject json = new JSONObject(result);
			// A reply missing any of the three fields is shown as the server's own resdesc with
			// code -4. If resdesc is missing too, getString throws and the catch reports -1
			// instead.
			if(!json.has("province") || !json.has("operator") || !json.has("pay_amount")){
				activity.errorMessage = json.getString("resdesc");
				activity.handler.sendEmptyMessage(-4);
				return;
			}
			activity.reserved1 = json.getString("province");
			activity.reserved2 = json.getString("operator");
			activity.reserved3 = json.getString("pay_amount");
			// An empty or "null" province gets the 11-digit prompt. Otherwise an empty or "null"
			// pay_amount gets the no-card message, and only a filled pay_amount sends 0.
			if(!activity.reserved1.equals("") && !activity.reserved1.equals("null")){
				if(activity.reserved3.equals("") || activity.reserved3.equals("null")){
					activity.errorMessage = "当前无手机充值卡信息！";
					activity.handler.sendEmptyMessage(-1);
				}else{
					activity.handler.sendEmptyMessage(0);
				}
			}else{
				activity.errorMessage = "请输入11位手机号码";
				activity.handler.sendEmptyMessage(-1);
			}
		}catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.errorMessage = ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
