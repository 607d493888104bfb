/*
 * Closes the ID-input popup when its OK button is pressed, reaching the popup through the owning
 * KeyboardPopupListener's activity; does nothing if it is already hidden.
 */
package com.bradeno.mfsp;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final KeyboardPopupListener owner;

    PopupDismissListener(KeyboardPopupListener paramKeyboardPopupListener) {
        this.owner = paramKeyboardPopupListener;
    }

    public void onClick(View arg0) {
        if (this.owner.activity.idInputPopup.isShowing()) {
        	this.owner.activity.idInputPopup.dismiss();
        }
    }
}
