/*
 * Background thread that submits a merchant order payment and reports the outcome to the
 * activity's handler. It reads the order number from the launching intent and the amount and phone
 * number from the screen. It signs the sorted parameters and posts them over HTTPS with a client
 * certificate bundled in assets. It then stores the text to show in dialogMessage and sends
 * message 1, 2 or 3.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.MaskUtils;
import com.bradeno.mfsp.helper.MfspHttpClient;

import common.security.crypto.digest.sign.SignatureUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

class MerchantPayThread extends Thread {	
   private final String pin;
   final PayFeeForMerchantActivity activity;
	
   MerchantPayThread(PayFeeForMerchantActivity payfeeForMerchantActivity, String pin) {
      this.activity = payfeeForMerchantActivity;
      this.pin = pin;
   }
	
   @Override
   public void run() {
      try {
         Map<String, String> params = new HashMap<String, String>();
         params.put("tn", activity.activity.getIntent().getExtras().getString("tn"));
         // The amount comes from the amount field's tag, not its displayed text.
         params.put("ordermoney", this.activity.amountEdit.getTag().toString());
         params.put("paytype", "002");
         params.put("phonenum", this.activity.accountEdit.getText().toString());
		
         // Joins the parameters as key=value& in the order sortedKeys returns. For example, keys
         // paytype then tn give "paytype=002&tn=A&", and the substring drops the final &. The map
         // always holds four entries here, so s is never empty when trimmed.
         String s = "";
         Iterator it = MaskUtils.sortedKeys(params).iterator();//获得排序后的key的迭代器
         while(it.hasNext()){
            Object obj = it.next();//迭代出排序后的key
            s += (String)obj +"="+ params.get(obj)+"&";
         }
		
         String toMD5 = s.substring(0, s.length()-1);
         params.put("signature", SignatureUtil.sign(toMD5).toLowerCase());
         // pin is added after signing, so it is sent but is not part of the signed string.
         params.put("pin", this.pin);
		
         String strResult = MfspHttpClient.postHttpsWithCert("https://gateway.example/payment/orderpayment.action"
	        ,params, this.activity.activity.getAssets().open("client.p12"));
		
         this.activity.progressDialog.dismiss();
		
         // A body consisting of the literal text null is treated the same as no response, and
         // sends 2.
         if(strResult == null || strResult.equals("null")) {
            this.activity.dialogMessage = "网络繁忙，请稍后重试！";
            this.activity.handler.sendEmptyMessage(2);
         }
         else { 	
		   JSONObject obj = new JSONObject(strResult);
		   if(obj.has("rescode")) {
              this.activity.dialogMessage = obj.getString("resdesc");
			  // rescode 00 and 99 both send 1, 98 sends 3, and 55 or any other code sends 2.
			  // resdesc is the text shown in every case.
			  if(obj.getString("rescode").equals("00")) {
			     this.activity.handler.sendEmptyMessage(1);
			  }
			  else if(obj.getString("rescode").equals("55")) {
				 this.activity.handler.sendEmptyMessage(2);   
			  }
			  else if(obj.getString("rescode").equals("99")) {
				 this.activity.handler.sendEmptyMessage(1);   
			  }
			  else if(obj.getString("rescode").equals("98")) {
				 this.activity.handler.sendEmptyMessage(3);   
			  }
			  else {
				 this.activity.handler.sendEmptyMessage(2);   
			  }
           }
		   else {
              // Without rescode the reply must still carry resdesc. If it does not, getString
              // throws and the catch below sends 3 instead.
              this.activity.dialogMessage = obj.getString("resdesc");
              this.activity.handler.sendEmptyMessage(2);
		   }
		 }
      } catch (Exception ex) {
    	  // Any exception, including one raised after the request was sent, dismisses the progress
    	  // dialog and sends 3. The message asks the user to check later whether the transaction
    	  // went through.
    	  this.activity.progressDialog.dismiss();
		  this.activity.dialogMessage = "网络繁忙，请稍后查询交易是否成功！";
		  this.activity.handler.sendEmptyMessage(3);
      }			
   }
}
