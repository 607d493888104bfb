/*
 * Background request that asks the server for the notice attached to a menu item and hands the
 * outcome to the activity's handler. It posts a form with change type 1002 and the menu id, closes
 * the activity's progress dialog, then reports through message codes. 0 carries the first notice
 * object, 1 carries the bare menu id when no notice exists, and -1 and -4 report an error whose
 * text is first stored in the activity's tempA. SafeCenterHandler reads tempA when it handles
 * those codes, so tempA must be set before the message is sent.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class MenuNotifyFetchThread extends Thread
  {
      MenuNotifyFetchThread( SafeCenterActivity activity1, String menuId1 )
      {
          super();
          this.activity = activity1;
          this.menuId = menuId1;
      }
      private final String menuId;
      final SafeCenterActivity activity;

      @Override
      @SuppressWarnings("synthetic-access")
      public void run()
      {

          try
          {
              Map<String, String> params = new HashMap<String, String>();
              params.put( "changetype", "1002" );
              // 功能按钮id
              params.put( "menuid", this.menuId );
              String url = "http://api.wallet.example/mfspmobilejson/json/safecenter.action";
              String response = MfspHttpClient.postFormMap( url, params );
              this.activity.progressDialog.dismiss();
              // A null or empty body is treated as a lost connection and is never parsed.
              if ( response == null || response.equals( "" ) )
              {
                  this.activity.tempA = "网络连接不可用，请稍后再试！";
                  this.activity.handler.sendEmptyMessage( -1 );
              }
              else
              {
                  JSONObject responseObj = new JSONObject( response );
                  if ( responseObj.has( "menunotifylist" ) )
                  {
                      JSONArray menus = responseObj
                              .getJSONArray( "menunotifylist" );
                      if ( menus.length() > 0 )
                      {
                          // Only the first entry is used; any later entries in menunotifylist are
                          // ignored.
                          JSONObject menuItem = menus.getJSONObject( 0 );
                          Message msg = new Message();
                          msg.obj = menuItem;
                          msg.what = 0;
                          this.activity.handler.sendMessage( msg );
                      }
                      else
                      {
                          // An empty list means there is no notice, so the menu id goes back as a
                          // String and the handler acts on it directly.
                          Message msg = new Message();
                          msg.obj = this.menuId;
                          msg.what = 1;
                          this.activity.handler.sendMessage( msg );
                      }

                  }
                  else
                  {
                      // Without menunotifylist the server's resdesc is shown; if that key is also
                      // absent, getString throws and the catch reports -1 instead.
                      this.activity.tempA = responseObj
                              .getString( "resdesc" );
                      this.activity.handler.sendEmptyMessage( -4 );
                  }
              }
          }
          catch ( Exception e )
          {
              // Any failure, including a JSON parse error, still closes the progress dialog so it
              // does not stay on screen.
              this.activity.progressDialog.dismiss();
              this.activity.tempA = "网络连接不可用，请稍后重试！";
              this.activity.handler.sendEmptyMessage( -1 );
          }
      }
  }
