/*
 * Dialog button listener that ends the merchant payment screen with RESULT_OK and the pay result
 * string in the pay_result extra, so the caller receives whichever result was shown.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class PayResultClickListener implements DialogInterface.OnClickListener {
   final PayFeeForMerchantActivity activity;
   private final String payResult;
   
   PayResultClickListener(PayFeeForMerchantActivity payfeeForMerchantActivity, String payResult) {
	  this.activity = payfeeForMerchantActivity;
	  this.payResult = payResult;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which) {

	  Intent intent = new Intent();
	  intent.putExtra("pay_result", this.payResult);
	  this.activity.activity.setResult(Activity.RESULT_OK, intent);
	  this.activity.activity.finish();
      
   }
}
