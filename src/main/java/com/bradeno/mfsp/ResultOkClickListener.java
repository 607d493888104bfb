/*
 * OK button of ResetTradePwdHandler2's result dialog: it dismisses the dialog, sets result code 1
 * with an empty Intent and finishes the reset screen, whatever the result text said.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

class ResultOkClickListener implements
          DialogInterface.OnClickListener
  {
      ResultOkClickListener( ResetTradePwdHandler2 resetTradePwdHandler2 )
      {
          this.handler = resetTradePwdHandler2;
      }
      final ResetTradePwdHandler2 handler;
      public void onClick( DialogInterface dialog, int which )
      {
          dialog.dismiss();
          Intent intent = new Intent();
          ResultOkClickListener.this.handler.activity.setResult( 1,
                  intent );
          ResultOkClickListener.this.handler.activity.finish();
      }
  }
