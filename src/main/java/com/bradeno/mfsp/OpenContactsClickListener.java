/*
 * Opens ContactListActivity so a transfer payee can be chosen, with the same buztype as the
 * add-user screen, and waits for its result under request code 2.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class OpenContactsClickListener
  implements View.OnClickListener
{
  final CashPayActivity activity;

  OpenContactsClickListener(CashPayActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity.activity, ContactListActivity.class);
    intent.putExtra("use", "transfer");
    intent.putExtra("buztype", "731155");
    this.activity.startActivityForResult(intent, 2);
  }
}
