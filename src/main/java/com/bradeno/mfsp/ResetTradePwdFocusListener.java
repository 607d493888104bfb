/*
 * Hides the keyboard dialog when the watched field loses focus, but only if one has been created
 * and is currently showing.
 */
package com.bradeno.mfsp;

import android.view.View;

class ResetTradePwdFocusListener implements View.OnFocusChangeListener {
	final ResetTradePwdActivity parent;

	ResetTradePwdFocusListener(ResetTradePwdActivity parent) {
		this.parent = parent;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus == false && parent.keyboardDialog != null && parent.keyboardDialog.isShowing()) {
			parent.keyboardDialog.hide();
		}
	}
}
