package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class AddUserClickListener
  implements View.OnClickListener
{
  final CashPayActivity activity;

  AddUserClickListener(CashPayActivity paramCashPayActivity)
  {
    this.activity = paramCashPayActivity;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity.activity, AddUserActivity.class);
    localIntent.putExtra("buztype", "731155");
    this.activity.startActivityForResult(localIntent, 2);
  }
}
