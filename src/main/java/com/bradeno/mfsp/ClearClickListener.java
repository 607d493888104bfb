/*
 * On click, calls submitTransfer with an empty string, while the confirm dialog's listener passes
 * "affirm" instead.
 */
package com.bradeno.mfsp;

import android.view.View;

class ClearClickListener
  implements View.OnClickListener
{
  final TransferActivity1 activity;

  ClearClickListener(TransferActivity1 activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.submitTransfer("");
  }
}
