/*
 * Holds the owning SecureKeyboard so a click can reach its numberPopup; initNumberPopup attaches a
 * new instance to the keypad's OK key each time the keypad is prepared.
 */
package com.bradeno.mfsp.helper;

import android.view.View;

/**
 * Dismisses the number keyboard when ok button is pressed.
 */
class KeyboardOkListener implements View.OnClickListener {
    final SecureKeyboard outer;

    KeyboardOkListener(SecureKeyboard keyboard) {
        outer = keyboard;
    }

    @Override
    public void onClick(View v) {
        if (outer.numberPopup.isShowing()) {
            outer.numberPopup.dismiss();
        }
    }
}
