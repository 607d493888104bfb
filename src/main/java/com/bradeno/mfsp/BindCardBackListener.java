/*
 * Closes BindUPCardActivity without setting a result when its back control is clicked.
 */
package com.bradeno.mfsp;

import android.view.View;

class BindCardBackListener
  implements View.OnClickListener
{
  final BindUPCardActivity activity;

  BindCardBackListener(BindUPCardActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.finish();
  }
}
