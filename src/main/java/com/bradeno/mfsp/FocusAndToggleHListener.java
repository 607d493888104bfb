/*
 * Moves focus to the registration layout, then calls the helper's showKeyboard for cardNoEdit1
 * with false.
 */
package com.bradeno.mfsp;

import android.view.View;

class FocusAndToggleHListener implements View.OnClickListener {
	final RegisterActivity activity;
	
	FocusAndToggleHListener(RegisterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.regLayout.requestFocus();
		activity.helper.showKeyboard(activity.cardNoEdit1, false);
	}
}
