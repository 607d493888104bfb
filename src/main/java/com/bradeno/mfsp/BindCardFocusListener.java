package com.bradeno.mfsp;

import android.view.View;

class BindCardFocusListener
  implements View.OnFocusChangeListener
{
  final BindUPCardActivity activity;

  BindCardFocusListener(BindUPCardActivity paramBindUPCardActivity)
  {
    this.activity = paramBindUPCardActivity;
  }

  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    if ((!paramBoolean) && (this.activity.popup != null) && (this.activity.popup.isShowing()))
      this.activity.popup.hide();
  }
}
