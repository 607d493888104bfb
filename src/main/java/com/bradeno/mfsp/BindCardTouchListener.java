/*
 * Replaces the system keyboard with a SecureKeyboard popup for the trade password field each time
 * a finger lifts. The popup is stored in the activity so that BindCardFocusListener can hide it
 * later.
 */
package com.bradeno.mfsp;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bradeno.mfsp.view.SecureKeyboard;

class BindCardTouchListener
  implements View.OnTouchListener
{
  final BindUPCardActivity activity;

  BindCardTouchListener(BindUPCardActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_UP)
    {
      InputMethodManager imm = (InputMethodManager)this.activity.activity.getSystemService("input_method");
      EditText pwdEdit = this.activity.tradePwdEdit;
      imm.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
      // suppress the system keyboard while the secure keyboard is attached
      int i = this.activity.tradePwdEdit.getInputType();
      this.activity.tradePwdEdit.setInputType(InputType.TYPE_NULL);
      this.activity.popup = new SecureKeyboard(this.activity.activity, this.activity.tradePwdEdit, 2, true);
      this.activity.popup.show();
      // The saved input type is restored as soon as the popup is shown, so TYPE_NULL is in force
      // only while the popup attaches.
      this.activity.tradePwdEdit.setInputType(i);
      // Moves the cursor to the end of any existing text.
      if (this.activity.tradePwdEdit.getText().length() > 0)
        this.activity.tradePwdEdit.setSelection(this.activity.tradePwdEdit.getText().length());
    }
    // Returning false leaves the event unconsumed, so the field's own touch handling still runs.
    return false;
  }
}
