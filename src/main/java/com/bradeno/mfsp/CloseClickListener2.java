/*
 * Click listener that finishes the activity held in the given FakeMainActivity's activity field.
 */
package com.bradeno.mfsp;

import android.view.View;

class CloseClickListener2
  implements View.OnClickListener
{
  final FakeMainActivity activity;

  CloseClickListener2(FakeMainActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.activity.finish();
  }
}
