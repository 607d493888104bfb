/*
 * Dialog button listener that opens ScanBuyOrderDetialActivity with the payment result string,
 * then finishes the org payment screen.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.HashMap;

class OrgPayDetailClickListener implements DialogInterface.OnClickListener {
   final PayFeeForOrgActivity activity;
   private final String payResult;
   
   OrgPayDetailClickListener(PayFeeForOrgActivity payFeeForOrgActivity, String payResult) {
	  this.activity = payFeeForOrgActivity;
	  this.payResult = payResult;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which) {

      Intent loginIntent = new Intent(activity.activity, ScanBuyOrderDetialActivity.class);
      loginIntent.putExtra("pay_result", payResult);
      // Forwards the ordermap extra from the intent that started the payment screen, so the detail
      // screen receives the same order map. If that extra is absent, null is forwarded.
      loginIntent.putExtra("ordermap", (HashMap<String,String>) activity.activity.getIntent().getExtras().getSerializable("ordermap"));                
      activity.startActivity(loginIntent);
      activity.activity.finish();
      
   }
}
