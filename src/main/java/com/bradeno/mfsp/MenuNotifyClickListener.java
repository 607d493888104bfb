/*
 * Runs the follow-up action for a menu notice the user chose to continue past. It reads the menu
 * id from the notice JSON and either opens one of two password screens or reloads the activity's
 * data. The switch repeats SafeCenterHandler's case 1, so the immediate path and the notice path
 * lead to the same screens.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

class MenuNotifyClickListener implements
          DialogInterface.OnClickListener
  {
      MenuNotifyClickListener( SafeCenterHandler safeCenterHandler,
              JSONObject json1 )
      {
          this.handler = safeCenterHandler;
          this.menuItem = json1;
      }
      final SafeCenterHandler handler;
      private final JSONObject menuItem;

      public void onClick( DialogInterface dialog, int which )
      {
          dialog.dismiss();
          try
          {
              // getString returns the id as text. A missing key or a non-numeric value is
              // swallowed by the catches below, and any id other than the three cases does nothing
              // beyond closing the dialog.
              switch ( Integer.parseInt( this.menuItem.getString( "menuid" ) ) )
              {
                  // 设置
                  case 200001:
                      Intent i_setpassword = new Intent();
                      i_setpassword.setClass(
                              MenuNotifyClickListener.this.handler.activity.activity,
                              SetPasswordActivity.class );
                      MenuNotifyClickListener.this.handler.activity.startActivity( i_setpassword );
                      break;
                  case 200002:
                      Intent i_changetrade = new Intent();
                      i_changetrade.setClass(
                              MenuNotifyClickListener.this.handler.activity.activity,
                              ChangeTradePwdActivity.class );
                      MenuNotifyClickListener.this.handler.activity.startActivity( i_changetrade );
                      break;
                  // 重置
                  case 200003:
                      // 200003 calls loadData instead of opening a screen.
                      MenuNotifyClickListener.this.handler.activity.loadData();
                      break;
              }
          }
          catch ( NumberFormatException nfe )
          {}
          catch ( JSONException e )
          {}
      }
  }
