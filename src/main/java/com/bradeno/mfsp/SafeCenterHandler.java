/*
 * Main-thread handler for the safety center screen, fed by MenuNotifyFetchThread and
 * ResetOrderFetchThread. Codes 0 and 1 come from the menu notice request: 0 carries a notice JSON
 * that is shown before acting, and 1 carries a menu id that is acted on at once. Codes 2 and 3
 * come from the reset order request and read the reset data the thread stored in tempB, tempC,
 * tempD and text. Codes -1 and -4 show the text in tempA. Menu actions open SetPasswordActivity or
 * ChangeTradePwdActivity, or call loadData for the reset item.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.DialogHelper;

class SafeCenterHandler extends Handler
  {
      SafeCenterHandler( SafeCenterActivity activity1 )
      {
          this.activity = activity1;
      }
      final SafeCenterActivity activity;
      @SuppressWarnings("synthetic-access")
      @Override
      public void handleMessage( Message msg )
      {
          // The outer catch swallows any UI error, so a failed case shows nothing.
          try
          {
              switch ( msg.what )
              {
                  case 1:
                      // 功能菜单按钮
                      try
                      {
                          // msg.obj is the menu id String; a non-numeric id is ignored, and ids
                          // outside the three cases take no action.
                          switch ( Integer.parseInt( msg.obj.toString() ) )
                          {
                              // 设置
                              case 200001:
                                  Intent i_setpassword = new Intent();
                                  i_setpassword.setClass(
                                          SafeCenterHandler.this.activity.activity,
                                          SetPasswordActivity.class );
                                  SafeCenterHandler.this.activity.startActivity( i_setpassword );
                                  break;
                              case 200002:
                                  Intent i_changetrade = new Intent();
                                  i_changetrade.setClass(
                                          SafeCenterHandler.this.activity.activity,
                                          ChangeTradePwdActivity.class );
                                  SafeCenterHandler.this.activity.startActivity( i_changetrade );
                                  break;
                              case 200003:
                                  // The reset item calls loadData instead of opening a screen
                                  // directly.
                                  SafeCenterHandler.this.activity.loadData();
                                  break;
                          }
                      }
                      catch ( NumberFormatException nfe )
                      {}
                      break;
                  case 2:
                      // Code 2 (rescode 00) opens the third reset step with the order id, card
                      // number and failure count.
                      Intent i = new Intent( SafeCenterHandler.this.activity.activity,
                              ResetTradePwdActivity3.class );
                      i.putExtra( "resetorderid", SafeCenterHandler.this.activity.tempB );
                      i.putExtra( "cardno", SafeCenterHandler.this.activity.tempC );
                      i.putExtra( "checkmoneyfailtimes", SafeCenterHandler.this.activity.tempD );
                      SafeCenterHandler.this.activity.startActivity( i );
                      break;
                  case 3:
                      // text holds resetpwdsucctimes: "1", "2" or "3" selects a notice, and any
                      // other value skips the notice and opens ResetTradePwdActivity at once.
                      String text = "";
                      if ( SafeCenterHandler.this.activity.text.equals( "1" ) )
                      {
                          text = "您当月已申请重置交易密码一次，还有两次机会。";
                      }
                      else if ( SafeCenterHandler.this.activity.text.equals( "2" ) )
                      {
                          text = "您当月已申请重置交易密码两次，还有一次机会。";
                      }
                      else if ( SafeCenterHandler.this.activity.text.equals( "3" ) )
                      {
                          text = "您当月已进行三次交易密码重置，如需再次重置请次月进行。";
                      }
                      else
                      {
                          Intent intent = new Intent(
                                  SafeCenterHandler.this.activity.activity,
                                  ResetTradePwdActivity.class );
                          intent.putExtra( "resetorderid", SafeCenterHandler.this.activity.tempB );
                          intent.putExtra( "checkmoneyfailtimes", SafeCenterHandler.this.activity.tempD );
                          SafeCenterHandler.this.activity.startActivity( intent );
                          // The return skips the dialog below, since no notice text was chosen.
                          return;
                      }
                      LayoutInflater li = LayoutInflater
                              .from( SafeCenterHandler.this.activity.activity );
                      View v = li.inflate( R.layout.dlg_common, null );
                      TextView mTitle = (TextView)v
                              .findViewById( R.id.title );
                      TextView mText = (TextView)v
                              .findViewById( R.id.content );
                      mTitle.setText( "密码重置" );
                      mText.setText( text );
                      // The dialog is not cancelable, so the user must press OK, which goes
                      // through ResetNoticeClickListener; at count "3" that only closes the
                      // dialog.
                      AlertDialog dlgNotify = new AlertDialog.Builder(
                              SafeCenterHandler.this.activity.activity ).setView( v )
                              .setCancelable( false ).setPositiveButton( "确定",
                                      new ResetNoticeClickListener( this ) )
                              .create();
                      Window window = dlgNotify.getWindow();
                      window.setGravity( Gravity.CENTER );
                      dlgNotify.show();
                      break;
                  case -1:
                      DialogHelper.showMessageDialog(
                              SafeCenterHandler.this.activity.activity, "系统提示",
                              SafeCenterHandler.this.activity.tempA, false );
                      break;
                  case 0:
                      // Code 0 carries the notice JSONObject sent by MenuNotifyFetchThread.
                      JSONObject json = (JSONObject)msg.obj;
                      try
                      {
                          // unuse "0" shows the notice with a way to continue to the menu action;
                          // unuse "1" shows the notice only; any other value, or a missing key,
                          // shows nothing.
                          if ( json.getString( "unuse" ).equals( "0" ) )
                          {
                              LayoutInflater li1 = LayoutInflater
                                      .from( SafeCenterHandler.this.activity.activity );
                              View v1 = li1.inflate( R.layout.dlg_common, null );
                              TextView mTitle1 = (TextView)v1
                                      .findViewById( R.id.title );
                              TextView mText1 = (TextView)v1
                                      .findViewById( R.id.content );
                              mTitle1.setText( json.getString( "menuname" ) );
                              mText1.setText( json.getString( "notify" ) );
                              // The positive button is labelled as cancel and has no listener, so
                              // it only closes the dialog; the menu action sits on the negative
                              // button through MenuNotifyClickListener.
                              AlertDialog dialog = new AlertDialog.Builder(
                                      SafeCenterHandler.this.activity.activity )
                                      .setView( v1 )
                                      .setPositiveButton( "取消", null )
                                      .setNegativeButton( "继续",
                                              new MenuNotifyClickListener( this, json ) )
                                      .create();
                              Window w = dialog.getWindow();
                              w.setGravity( Gravity.CENTER );
                              dialog.show();
                          }
                          else if ( json.getString( "unuse" ).equals( "1" ) )
                          {
                              DialogHelper.showMessageDialog(
                                      SafeCenterHandler.this.activity.activity,
                                      json.getString( "menuname" ),
                                      json.getString( "notify" ), false );
                          }
                      }
                      catch ( JSONException e )
                      {}
                      break;
                  // -4 carries a server resdesc, as sent when the account state is rejected or the
                  // notice list is missing.
                  case -4:
                      DialogHelper.showContextMessageDialog(
                              SafeCenterHandler.this.activity.activity, "系统提示",
                              SafeCenterHandler.this.activity.tempA );
                      break;
              }
          }
          catch ( Exception e )
          {
          }
      }
  }
