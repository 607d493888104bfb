/*
 * OK button of the reset-count notice dialog built by SafeCenterHandler case 3. It closes the
 * dialog and, unless the monthly limit has been reached, opens the reset screen with the reset
 * order id and failure count stored on the activity.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class ResetNoticeClickListener implements
          DialogInterface.OnClickListener
  {
      ResetNoticeClickListener( SafeCenterHandler safeCenterHandler )
      {
          this.handler = safeCenterHandler;
      }
      final SafeCenterHandler handler;

      public void onClick( DialogInterface dialog, int which )
      {
          dialog.dismiss();
          // text holds resetpwdsucctimes; at "3" the dialog only closes and no screen opens.
          if ( !ResetNoticeClickListener.this.handler.activity.text.equals( "3" ) )
          {
              Intent intent = new Intent(
                      ResetNoticeClickListener.this.handler.activity.activity,
                      ResetTradePwdActivity.class );
              intent.putExtra(
                      "resetorderid",
                      ResetNoticeClickListener.this.handler.activity.tempB );
              intent.putExtra(
                      "checkmoneyfailtimes",
                      ResetNoticeClickListener.this.handler.activity.tempD );
              ResetNoticeClickListener.this.handler.activity.startActivity( intent );
          }
      }
  }
