/*
 * Dialog button listener that calls CopyOfMainActivity.logout() when its button is pressed,
 * ignoring which button it is.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class LogoutClickListener
  implements DialogInterface.OnClickListener
{
  final CopyOfMainActivity activity;

  LogoutClickListener(CopyOfMainActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.logout();
  }
}
