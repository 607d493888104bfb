package com.bradeno.mfsp;

import android.view.View;

class BindCardBackListener
  implements View.OnClickListener
{
  final BindUPCardActivity activity;

  BindCardBackListener(BindUPCardActivity paramBindUPCardActivity)
  {
    this.activity = paramBindUPCardActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
