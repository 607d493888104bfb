package com.bradeno.mfsp;

import android.view.View;

class AAPayClickListener
  implements View.OnClickListener
{
  final AAPayNewActivity activity;

  AAPayClickListener(AAPayNewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
  }
}
