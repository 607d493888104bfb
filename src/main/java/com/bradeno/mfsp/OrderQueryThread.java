/*
 * Background thread that looks up the order named by the intent's tn extra. It hands the first
 * order record to the activity's handler as message 6, with the JSONObject in obj. Every failure
 * instead sets dialogMessage and sends -3.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderQueryThread extends Thread {
   final PayFeeForMerchantActivity activity;
   
   OrderQueryThread(PayFeeForMerchantActivity payfeeForMerchantActivity) {
	  this.activity = payfeeForMerchantActivity;
   }
   
   @Override	
   public void run() { 
      try {    
         String orderNumber = this.activity.activity.getIntent().getExtras().getString("tn");
         Map<String,String> params = new HashMap<String,String>();
         params.put("serNum", orderNumber);
		
         String strResult = MfspHttpClient.postHttpsWithCert("https://gateway.example/payment/dealbusiness!serchSerNumInfo.action"
	        ,params, this.activity.activity.getAssets().open("client.p12"));
		
         // Unlike the payment threads, this does not check for a body of the literal text null.
         // new JSONObject rejects that text, and the catch below reports the failure.
         if(strResult == null) {
            this.activity.dialogMessage = "网络繁忙，请稍后重试！";
            this.activity.handler.sendEmptyMessage(-3);
         }
		 else {
            JSONObject obj = new JSONObject(strResult);
            // getJSONArray throws if tifbussorderinfolist is missing, which also ends in the
            // catch. An empty array means no such order.
            JSONArray  content = obj.getJSONArray("tifbussorderinfolist");
		
            if(content.length() == 0) {
         	   this.activity.dialogMessage = "订单不存在，请确认！";
               this.activity.handler.sendEmptyMessage(-3);
            }
            else {
				
               // Only the first matching record is used, and any further records are ignored.
               JSONObject orderInfo = (JSONObject) content.getJSONObject(0);
               Message msg = new Message();
               msg.what = 6;
               msg.obj = orderInfo;
               this.activity.handler.sendMessage(msg);
            }
         }
	  }
	  catch(Exception ex) {
         this.activity.dialogMessage = "订单查询失败，请重试！";
         this.activity.handler.sendEmptyMessage(-3);
	  }
   }
}
