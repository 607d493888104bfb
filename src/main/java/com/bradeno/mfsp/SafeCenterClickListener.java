/*
 * Maps taps on three rows of the safety center screen to menu ids 200001, 200002 and 200003, the
 * values that SafeCenterHandler and MenuNotifyClickListener switch on; taps on other views are
 * ignored.
 */
package com.bradeno.mfsp;

import android.view.View;

class SafeCenterClickListener implements View.OnClickListener
  {
      SafeCenterClickListener( SafeCenterActivity activity1 )
      {
          this.activity = activity1;
      }
      final SafeCenterActivity activity;

      public void onClick( View v )
      {
          if ( v.getId() == R.id.rl_loginpwd_m )
          {
              this.activity.queryMenuNotify( "200001" );
          }
          else if ( v.getId() == R.id.rl_tradepwd_m )
          {
              this.activity.queryMenuNotify( "200002" );
          }
          else if ( v.getId() == R.id.rl_tradepwd_r )
          {
              this.activity.queryMenuNotify( "200003" );
          }
      }
  }
