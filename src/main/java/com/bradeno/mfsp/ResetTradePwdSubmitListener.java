/*
 * Two-step handler for the confirm button of the reset screen. In step 0 it requires an amount,
 * then swaps the amount panel for the two password panels, hides the keyboard and moves to step 1.
 * In step 1 it validates the new PIN and its confirmation and starts ResetTradePwdSubmitThread2
 * under a progress dialog. Validation errors are reported by storing the text in tempA and sending
 * -2.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// 确认按钮的提交
  class ResetTradePwdSubmitListener implements
          View.OnClickListener
  {
      ResetTradePwdSubmitListener( ResetTradePwdActivity4 activity1 )
      {
          this.activity = activity1;
      }
      final ResetTradePwdActivity4 activity;

      public void onClick( View v )
      {
          if ( this.activity.step == 0 )
          {
              // Only emptiness is checked here; a non-numeric amount fails later when the submit
              // thread parses it.
              if ( this.activity.amountEdit.getText().length() == 0 )
              {
                  this.activity.tempA = "请输入您查询到的转入金额！";
                  this.activity.handler.sendEmptyMessage( -2 );
              }
              else
              {
                  this.activity.pwdLayout1
                          .setVisibility( View.VISIBLE );
                  this.activity.pwdLayout2
                          .setVisibility( View.VISIBLE );
                  this.activity.moneyLayout
                          .setVisibility( View.GONE );
                  this.activity.confirmButton.setText( "确认" );
                  this.activity.setTitleText( "重置交易密码" );
                  ((InputMethodManager)this.activity.activity
                          .getSystemService( Activity.INPUT_METHOD_SERVICE ))
                          .hideSoftInputFromWindow(
                                  this.activity.amountEdit
                                          .getWindowToken(), 0 );
                  // step changes only after the panels are switched, so the next click runs the
                  // password checks instead.
                  this.activity.step = 1;
              }
          }
          else
          {
              if ( this.activity.pwdEdit1.getText().length() == 0 )
              {
                  this.activity.tempA = "请输入新的交易密码！";
                  this.activity.handler.sendEmptyMessage( -2 );
              }
              else if ( this.activity.pwdEdit1.getText().length() != 6 )
              {
                  // Any length other than 6 is rejected, for example a 5-digit entry.
                  this.activity.tempA = "交易密码应为6位数字！";
                  this.activity.handler.sendEmptyMessage( -2 );
              }
              else
              {
                  if ( this.activity.pwdEdit2.getText().length() == 0 )
                  {
                      this.activity.tempA = "请确认新的交易密码！";
                      this.activity.handler.sendEmptyMessage( -2 );
                  }
                  else
                  {
                      // The fields are compared by getOutput2, not by their raw text.
                      if ( !this.activity.pwdEdit2.getOutput2().equals(
                              this.activity.pwdEdit1.getOutput2() ) )
                      {
                          this.activity.tempA = "两次输入的密码不同，请重新输入！";
                          this.activity.handler.sendEmptyMessage( -2 );
                      }
                      else
                      {
                          // The dialog is stored on the activity so the submit thread can dismiss
                          // it; cancelable is true, so the user can close it while the request
                          // runs.
                          this.activity.progressDialog = ProgressDialog
                                  .show( this.activity.activity, "请稍候",
                                          "正在提交中......", true, true );
                          // The thread receives this listener and reaches the activity through its
                          // activity field.
                          Thread t2 = new ResetTradePwdSubmitThread2( this );
                          t2.start();
                      }
                  }
              }
          }
      }
  }
