/*
 * Main-thread handler for the trade password reset screen, turning message codes from its worker
 * threads and submit listener into UI. Code 4 carries the key string from PublicKeyFetchThread and
 * configures both secure password fields. 0 shows the final result dialog whose OK ends the screen
 * with result 1, -4 and -2 show dialogs, -3 shows a toast and closes the screen, and -1 only shows
 * a toast. Every code except 4 displays the text already stored in the activity's tempA.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.DialogHelper;

// 处理后续流程的函数
  class ResetTradePwdHandler2 extends Handler
  {
      ResetTradePwdHandler2( ResetTradePwdActivity4 activity1 )
      {
          this.activity = activity1;
      }
      final ResetTradePwdActivity4 activity;
      @Override
      @SuppressWarnings("synthetic-access")
      public void handleMessage( Message msg )
      {
          // Any exception while building UI is swallowed, so a failed case shows nothing.
          try
          {
              switch ( msg.what )
              {
                  case 4:
                      try
                      {
                          ResetTradePwdHandler2.this.activity.tempB = msg.obj
                                  .toString().split( "\u00ff", -1 )[ 0 ];
                          // Both fields receive the same cipher key, public key and input rules;
                          // the submit listener later compares their getOutput2 values.
                          ResetTradePwdHandler2.this.activity.pwdEdit1
                                  .setCipherKey( ResetTradePwdHandler2.this.activity.tempB );
                          ResetTradePwdHandler2.this.activity.pwdEdit1
                                  .setPublicKey( msg.obj.toString()
                                          .split( "\u00ff", -1 )[ 1 ] );
                          // tempC holds the order id that the submit thread sends as order_id.
                          ResetTradePwdHandler2.this.activity.tempC = msg.obj
                                  .toString().split( "\u00ff", -1 )[ 2 ];
                          // Length 6, the number pad and a one-digit regex match the submit
                          // listener's check that the PIN has exactly 6 characters.
                          ResetTradePwdHandler2.this.activity.pwdEdit1
                                  .setMaxLength( 6 );
                          ResetTradePwdHandler2.this.activity.pwdEdit1
                                  .useNumberPad( true );
                          ResetTradePwdHandler2.this.activity.pwdEdit1
                                  .setInputRegex( "[0-9]" );
                          // Key order is shuffled using PassGuardEdit's KEY_CHAOS_SWITCH_VIEW
                          // mode.
                          ResetTradePwdHandler2.this.activity.pwdEdit1
                                  .setReorder( PassGuardEdit.KEY_CHAOS_SWITCH_VIEW );
                          // Called last for this field, once keys, length and input rules are set.
                          ResetTradePwdHandler2.this.activity.pwdEdit1
                                  .initPassGuardKeyBoard();
                          ResetTradePwdHandler2.this.activity.pwdEdit2
                                  .setCipherKey( ResetTradePwdHandler2.this.activity.tempB );
                          ResetTradePwdHandler2.this.activity.pwdEdit2
                                  .setPublicKey( msg.obj.toString()
                                          .split( "\u00ff", -1 )[ 1 ] );
                          ResetTradePwdHandler2.this.activity.pwdEdit2
                                  .setMaxLength( 6 );
                          ResetTradePwdHandler2.this.activity.pwdEdit2
                                  .useNumberPad( true );
                          ResetTradePwdHandler2.this.activity.pwdEdit2
                                  .setInputRegex( "[0-9]" );
                          ResetTradePwdHandler2.this.activity.pwdEdit2
                                  .setReorder( PassGuardEdit.KEY_CHAOS_SWITCH_VIEW );
                          ResetTradePwdHandler2.this.activity.pwdEdit2
                                  .initPassGuardKeyBoard();
                      }
                      catch ( Exception e )
                      {
                          // A key string with fewer than three parts or a field setup error
                          // becomes -3, which posts a new message that shows a toast and closes
                          // the screen.
                          ResetTradePwdHandler2.this.activity.tempA = "不给力，请重新来一次！";
                          ResetTradePwdHandler2.this.activity.handler
                                  .sendEmptyMessage( -3 );
                      }
                      break;
                  case 0:
                      // Result dialog: tempA holds the server's resdesc or an error text set by
                      // ResetTradePwdSubmitThread2 before it sent code 0.
                      LayoutInflater li = LayoutInflater
                              .from( ResetTradePwdHandler2.this.activity.activity );
                      View v = li.inflate( R.layout.dlg_common, null );
                      TextView mTitle = (TextView)v
                              .findViewById( R.id.title );
                      TextView mText = (TextView)v
                              .findViewById( R.id.content );
                      mTitle.setText( "重置交易密码" );
                      mText.setText( ResetTradePwdHandler2.this.activity.tempA );
                      AlertDialog dlg = new AlertDialog.Builder(
                              ResetTradePwdHandler2.this.activity.activity )
                              .setView( v )
                              .setPositiveButton( "确定",
                                      new ResultOkClickListener( this ) )
                              .create();
                      Window w = dlg.getWindow();
                      w.setGravity( Gravity.CENTER );
                      dlg.show();
                      break;
                  // -4 comes with a server-described rejection; the screen stays open.
                  case -4:
                      DialogHelper
                              .showContextMessageDialog(
                                      ResetTradePwdHandler2.this.activity.activity,
                                      "系统提示",
                                      ResetTradePwdHandler2.this.activity.tempA );
                      break;
                  case -3:
                      Toast.makeText(
                              ResetTradePwdHandler2.this.activity.activity,
                              ResetTradePwdHandler2.this.activity.tempA,
                              Toast.LENGTH_SHORT ).show();
                      // -3 follows a failed key fetch or key setup, so the screen is finished
                      // after the toast.
                      ResetTradePwdHandler2.this.activity.finish();
                      break;
                  case -2:
                      // -2 carries the validation messages from ResetTradePwdSubmitListener.
                      DialogHelper.showMessageDialog(
                              ResetTradePwdHandler2.this.activity.activity,
                              "重置交易密码",
                              ResetTradePwdHandler2.this.activity.tempA, false );
                      break;
                  case -1:
                      Toast.makeText(
                              ResetTradePwdHandler2.this.activity.activity,
                              ResetTradePwdHandler2.this.activity.tempA,
                              Toast.LENGTH_SHORT ).show();
                      break;
              }
          }
          catch ( Exception e )
          {
          }
      }
  }
