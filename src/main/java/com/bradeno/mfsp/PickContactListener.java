/*
 * Holds a reference to AAPayNewActivity as a click listener for that screen.
 */
package com.bradeno.mfsp;

import android.view.View;

class PickContactListener
  implements View.OnClickListener
{
  final AAPayNewActivity activity;

  PickContactListener(AAPayNewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
  }
}
