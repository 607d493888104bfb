/*
 * Opens the ID-number input popup at the bottom of the activation input area and hides the system
 * soft keyboard. The PopupWindow is built once and cached in the activity's idInputPopup, so later
 * clicks reuse it. PopupDismissListener closes it through this listener's activity reference.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;

class KeyboardPopupListener implements View.OnClickListener {
    final ActivationActivity activity;

    KeyboardPopupListener(ActivationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.idInputPopup == null) {
            int w = LayoutParams.MATCH_PARENT;
            int h = LayoutParams.WRAP_CONTENT;
            activity.idInputPopup = new PopupWindow(activity.idInputView, w, h, true);
            activity.idInputPopup.setBackgroundDrawable(new BitmapDrawable()); // 添加一个背景,否则点击外边无法dismiss
            activity.idInputPopup.setFocusable(true);
            activity.idInputPopup.setOutsideTouchable(true);
            activity.idInputPopup.setAnimationStyle(R.style.popwindow_anim_style);
        }
        // Shown again on each click, bottom-aligned in the window of ll_activation_input with 5 px
        // x and y offsets.
        activity.idInputPopup.showAtLocation((View) activity.findViewById(R.id.ll_activation_input), Gravity.BOTTOM, 5, 5);
        // A new PopupDismissListener is attached to btn_no_ok on every click, replacing the one
        // set before.
        activity.idInputPopup.update();
        ((Button) activity.idInputView.findViewById(R.id.btn_no_ok)).setOnClickListener(
                new PopupDismissListener(this));
        InputMethodManager imm = ((InputMethodManager) activity.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        // Hides the system input method for the clicked view's window, so only the popup's keys
        // are on screen.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
