/*
 * Opens AddUserActivity from the cash-pay screen when clicked. The intent carries the buztype
 * extra, and the activity waits for a result under request code 2.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class AddUserClickListener
  implements View.OnClickListener
{
  final CashPayActivity activity;

  AddUserClickListener(CashPayActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity.activity, AddUserActivity.class);
    intent.putExtra("buztype", "731155");
    this.activity.startActivityForResult(intent, 2);
  }
}
