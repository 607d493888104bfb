/*
 * Hides the secure keyboard popup when the watched field loses focus, provided a popup has been
 * created and is showing.
 */
package com.bradeno.mfsp;

import android.view.View;

class BindCardFocusListener
  implements View.OnFocusChangeListener
{
  final BindUPCardActivity activity;

  BindCardFocusListener(BindUPCardActivity activity)
  {
    this.activity = activity;
  }

  public void onFocusChange(View v, boolean hasFocus)
  {
    if ((!hasFocus) && (this.activity.popup != null) && (this.activity.popup.isShowing()))
      this.activity.popup.hide();
  }
}
