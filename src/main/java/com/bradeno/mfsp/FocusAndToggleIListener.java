/*
 * Moves focus to the registration layout, then calls the helper's showKeyboard for tradePwdEdit
 * with true.
 */
package com.bradeno.mfsp;

import android.view.View;

class FocusAndToggleIListener implements View.OnClickListener {
	final RegisterActivity activity;
	
	FocusAndToggleIListener(RegisterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.regLayout.requestFocus();
		activity.helper.showKeyboard(activity.tradePwdEdit, true);
	}
	
}
