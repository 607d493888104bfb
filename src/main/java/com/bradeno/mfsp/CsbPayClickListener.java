/*
 * View click listener that passes every click straight to the activity's submitPayment and adds no
 * checks of its own.
 */
package com.bradeno.mfsp;

import android.view.View;

class CsbPayClickListener implements View.OnClickListener {
   final PayFeebyCSBActivity activity;
	
   CsbPayClickListener(PayFeebyCSBActivity payFeebyCSBActivity) {
      activity = payFeebyCSBActivity;
   }
	
   @Override
   public void onClick(View v) {
      activity.submitPayment();
   }
}
