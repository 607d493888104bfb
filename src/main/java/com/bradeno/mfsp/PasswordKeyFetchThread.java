/*
 * Background thread that fetches the password-control key material for the intent's tn order and
 * delivers it to the activity's handler as message 4. Each failure path stores a message in
 * dialogMessage and then sends -3. The exception is a reply without passwordcontrolkey, which
 * sends -5 with the server's resdesc.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PasswordKeyFetchThread extends Thread {
   final PayFeeForMerchantActivity activity;
	
   PasswordKeyFetchThread(PayFeeForMerchantActivity payfeeForMerchantActivity) {
		this.activity = payfeeForMerchantActivity;
   }
	
   @Override
   public void run() {
      try {
         Map<String, String> params = new HashMap<String, String>();
         params.put("tn", activity.activity.getIntent().getExtras().getString("tn"));
         String strResult = MfspHttpClient.postHttpsWithCert("https://gateway.example/payment/orderpayment!serchkey.action"
	        ,params, this.activity.activity.getAssets().open("client.p12"));
		
	     if(strResult == null) {
           this.activity.dialogMessage = "网络繁忙，请稍后重试！";
           this.activity.handler.sendEmptyMessage(-3);
	     }
	     else { 
	       JSONObject obj = new JSONObject(strResult);
		   if(obj.has("passwordcontrolkey")) {
	          JSONObject objContent = obj.getJSONObject("passwordcontrolkey");
			  // An empty prikey counts as no key. So does a JSON null, which getString returns as
			  // the text null.
			  if(objContent.getString("prikey").equals("") || objContent.getString("prikey").equals("null")) {
		         this.activity.dialogMessage = "不给力，请重新来一次！";
		         this.activity.handler.sendEmptyMessage(-3);
			  }
			  else {
			     Message msg = new Message();
				 msg.what = 4;
				 // Packs prikey, pubkey and orderid into one string separated by ÿ, in that order.
				 // A receiver that splits on ÿ relies on none of the three containing that
				 // character.
				 msg.obj = objContent.getString("prikey")+"ÿ"+objContent.getString("pubkey")+"ÿ"+objContent.getString("orderid");
				 this.activity.handler.sendMessage(msg);
			   }
	       }
		   else {
               this.activity.dialogMessage = obj.getString("resdesc");
               // -5 shows the server's own description, set just above, in a context dialog.
               this.activity.handler.sendEmptyMessage(-5);
		   }
		 }
      }
      catch(Exception ex) {
		 // Any exception, such as a missing pubkey or orderid, sends -3 with a retry message.
		 this.activity.dialogMessage = "不给力，请重新来一次！";
         this.activity.handler.sendEmptyMessage(-3);
      }
   }
}
