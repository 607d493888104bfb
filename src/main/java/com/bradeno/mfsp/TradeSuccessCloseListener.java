/*
 * Click listener that closes TradeSuccessActivity by calling its finish().
 */
package com.bradeno.mfsp;

import android.view.View;

class TradeSuccessCloseListener implements View.OnClickListener
{
  final TradeSuccessActivity activity;

  TradeSuccessCloseListener(TradeSuccessActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
