/*
 * Checks that the payee account and amount fields are non-empty, showing a short toast for the
 * first empty one. Only then does it pass the account text to queryContacts. The amount is checked
 * for length only, not for a numeric value.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.Toast;

class PayValidateClickListener implements View.OnClickListener {

	final ShakeListActivity activity;

	PayValidateClickListener(ShakeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		if(activity.accountNoEdit.getText().length() < 1)
		{
			Toast.makeText(activity.activity, "请输入收款人账号！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(activity.amountEdit.getText().length() < 1)
		{
			Toast.makeText(activity.activity, "请输入付款金额！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		  
		activity.queryContacts(activity.accountNoEdit.getText().toString()) ;
	}
}
