/*
 * Background thread that submits payment for an organisation order and reports back through the
 * activity's handler. It takes the order number from the serNum entry of the intent's ordermap and
 * signs the sorted parameters the same way as the merchant flow. It posts them as a form through
 * MfspHttpClient.postFormWithCookie. The reply's result.retCode sends 1 for 00 and 2 otherwise,
 * and any exception sends 3.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.MaskUtils;
import com.bradeno.mfsp.helper.MfspHttpClient;

import common.security.crypto.digest.sign.SignatureUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

class OrgPayThread extends Thread {
	private final String pin;
    final PayFeeForOrgActivity activity;
	
    OrgPayThread(PayFeeForOrgActivity payfeeForOrgActivity, String pin) {
        this.activity = payfeeForOrgActivity;
        this.pin = pin;
    }
	
    @Override
    @SuppressWarnings("unchecked")
    public void run() {
       try {
          HashMap<String, String> orderMap = (HashMap<String, String>) this.activity.activity.getIntent().getExtras().getSerializable("ordermap");
    	 
          Map<String, String> params = new HashMap<String, String>();
          params.put("tn", orderMap.get("serNum"));
          // Here the amount is the field's displayed text, unlike the merchant thread, which reads
          // the tag.
          params.put("ordermoney", this.activity.amountEdit.getText().toString());
          params.put("paytype", "002");
          params.put("phonenum", this.activity.accountEdit.getText().toString());
    	 
          String s = "";
          Iterator it = MaskUtils.sortedKeys(params).iterator();//获得排序后的key的迭代器
          while(it.hasNext()){
             Object obj = it.next();//迭代出排序后的key
             s += (String)obj +"="+ params.get(obj)+"&";
          }
          // Example: entries a=1 and b=2, in that key order, build "a=1&b=2&", which is trimmed to
          // "a=1&b=2".
          String toMD5 =s.substring(0,s.length()-1);
		
    	  // pin is added after toMD5 was built, so it is not covered by the signature.
    	  params.put("pin", pin);
    	  params.put("signature", SignatureUtil.sign(toMD5).toLowerCase());
    	 
    	  String strResult = MfspHttpClient.postFormWithCookie(ScanBuyActivity.SERVER + "/gpennybuy/uboxol/customer-payment.action", params);
    	  this.activity.progressDialog.dismiss();
    	  // No body, or a body of the text null, counts as a failure and sends 2.
    	  if(strResult == null || strResult.equals("null")) {
             this.activity.dialogMessage = "网络繁忙，请稍后重试！";
             this.activity.handler.sendEmptyMessage(2);
    	  }
    	  else { 	
            JSONObject obj = new JSONObject(strResult);	   
            // The reply must hold a result object with retCode and retDesc. If either is missing,
            // getString throws and the catch sends 3.
            JSONObject resObj = (JSONObject) obj.getJSONObject("result");
		   
            this.activity.dialogMessage = resObj.getString("retDesc");
            if(resObj.getString("retCode").equals("00")) {
               this.activity.handler.sendEmptyMessage(1);
            }
            else {   
               this.activity.handler.sendEmptyMessage(2);   
            }
    	  }
      } catch (Exception ex) {
          // A missing ordermap, a malformed reply and a network error all end here: the dialog is
          // dismissed and message 3 is sent.
          this.activity.progressDialog.dismiss();
    	  this.activity.dialogMessage = "网络繁忙，请稍后查询交易是否成功！";
    	  this.activity.handler.sendEmptyMessage(3);
      }				
   }
}
