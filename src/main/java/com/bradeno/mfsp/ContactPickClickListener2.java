/*
 * Opens ContactListActivity to pick a transfer payee, passing use "transfer" and buztype "731158".
 * It starts the screen for result with request code 2, so the answer reaches the activity's
 * onActivityResult under that code.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class ContactPickClickListener2
  implements View.OnClickListener
{
  final TransferActivity1 activity;

  ContactPickClickListener2(TransferActivity1 activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity.activity, ContactListActivity.class);
    intent.putExtra("use", "transfer");
    intent.putExtra("buztype", "731158");
    this.activity.startActivityForResult(intent, 2);
  }
}
