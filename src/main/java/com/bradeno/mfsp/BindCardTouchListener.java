package com.bradeno.mfsp;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bradeno.mfsp.view.SecureKeyboard;

class BindCardTouchListener
  implements View.OnTouchListener
{
  final BindUPCardActivity activity;

  BindCardTouchListener(BindUPCardActivity paramBindUPCardActivity)
  {
    this.activity = paramBindUPCardActivity;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == 1)
    {
      InputMethodManager localInputMethodManager = (InputMethodManager)this.activity.activity.getSystemService("input_method");
      EditText localEditText = this.activity.tradePwdEdit;
      localInputMethodManager.hideSoftInputFromWindow(localEditText.getWindowToken(), 0);
      // suppress the system keyboard while the secure keyboard is attached
      int i = this.activity.tradePwdEdit.getInputType();
      this.activity.tradePwdEdit.setInputType(0);
      this.activity.popup = new SecureKeyboard(this.activity.activity, this.activity.tradePwdEdit, 2, true);
      this.activity.popup.show();
      this.activity.tradePwdEdit.setInputType(i);
      if (this.activity.tradePwdEdit.getText().length() > 0)
        this.activity.tradePwdEdit.setSelection(this.activity.tradePwdEdit.getText().length());
    }
    return false;
  }
}
