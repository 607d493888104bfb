package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

/**
 * Opens the contact list for a transfer under request code 2, the same code the shake callback
 * uses.
 */
class ContactPickClickListener2
  implements View.OnClickListener
{
  final TransferActivity1 activity;

  ContactPickClickListener2(TransferActivity1 paramTransferActivity1)
  {
    this.activity = paramTransferActivity1;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity.activity, ContactListActivity.class);
    localIntent.putExtra("use", "transfer");
    localIntent.putExtra("buztype", "731158");
    this.activity.startActivityForResult(localIntent, 2);
  }
}
