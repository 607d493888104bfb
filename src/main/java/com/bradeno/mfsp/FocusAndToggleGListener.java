/*
 * Moves focus to the registration layout, then calls the helper's showKeyboard for cardNoEdit with
 * false.
 */
package com.bradeno.mfsp;

import android.view.View;

class FocusAndToggleGListener implements View.OnClickListener {
	final RegisterActivity activity;
	
	FocusAndToggleGListener(RegisterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.regLayout.requestFocus();
		activity.helper.showKeyboard(activity.cardNoEdit, false);
	}
}
