package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class OpenContactsClickListener
  implements View.OnClickListener
{
  final CashPayActivity activity;

  OpenContactsClickListener(CashPayActivity paramCashPayActivity)
  {
    this.activity = paramCashPayActivity;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity.activity, ContactListActivity.class);
    localIntent.putExtra("use", "transfer");
    localIntent.putExtra("buztype", "731155");
    this.activity.startActivityForResult(localIntent, 2);
  }
}
