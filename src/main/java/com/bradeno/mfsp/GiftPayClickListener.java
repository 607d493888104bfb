/*
 * Opens PayFeebyCSBActivity for a gift payment, passing feetype "gift" and the activity's gift
 * object. The activity is started for a result with request code 2, which identifies this payment
 * when the result comes back.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class GiftPayClickListener implements OnClickListener{
	
	final SendGiftConfirmActivity activity;
	
	GiftPayClickListener(SendGiftConfirmActivity sendGiftConfirmActivity){
		this.activity = sendGiftConfirmActivity;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, PayFeebyCSBActivity.class);
		intent.putExtra("feetype", "gift");
		intent.putExtra("payGiftVo", activity.gift);
		activity.startActivityForResult(intent, 2);
	}
}
