/*
 * Click listener that closes TrafficLipsActivity by calling its finish().
 */
package com.bradeno.mfsp;

import android.view.View;

class TrafficLipsCloseListener implements View.OnClickListener
{
  final TrafficLipsActivity activity;
  TrafficLipsCloseListener(TrafficLipsActivity activity)
  {
    this.activity=activity;
  }
  @Override
  public void onClick(View v)
  {
    this.activity.finish();
  }  
}
