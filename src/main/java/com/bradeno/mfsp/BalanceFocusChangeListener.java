/*
 * Hides the activity's on-screen SecureKeyboard when the watched field loses focus; nothing
 * happens when focus is gained or when no keyboard has been created yet.
 */
package com.bradeno.mfsp;

import android.view.View;

class BalanceFocusChangeListener implements View.OnFocusChangeListener {

	final BalanceQueryActivity activity;

	BalanceFocusChangeListener(BalanceQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus)
			if (this.activity.backPanel != null
					&& this.activity.backPanel.isShowing())
				this.activity.backPanel.hide();
	}

}
