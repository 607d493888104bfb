/*
 * Click listener that moves focus to UPPayActivity's amount layout and then asks passwordHelper to
 * show its keyboard for the password field.
 */
package com.bradeno.mfsp;

import android.view.View;

class UPPayFocusClickListener implements View.OnClickListener
{
	final UPPayActivity activity;

	UPPayFocusClickListener(UPPayActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.amountLayout.requestFocus();
		activity.passwordHelper.showKeyboard(activity.passwordEdit, true);
	}
}
