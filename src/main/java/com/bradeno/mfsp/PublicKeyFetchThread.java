package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

// 获取公钥和密钥的Thread
  class PublicKeyFetchThread extends Thread
  {
      PublicKeyFetchThread( ResetTradePwdActivity4 activity1 )
      {
          this.activity = activity1;
      }
      final ResetTradePwdActivity4 activity;
      @SuppressWarnings("synthetic-access")
      @Override
      public void run()
      {

          try
          {
              String url = "http://api.wallet.example/mfspmobilejson/json/genkey!serchkey.action";
              // No form fields are sent with this request.
              Map params = new HashMap();
              String response = MfspHttpClient.postFormMap( url, params );
              this.activity.progressDialog.dismiss();
              // Only null is checked here; an empty or malformed body fails to parse and lands in
              // the catch, which sends the same -3.
              if ( response == null )
              {
                  this.activity.tempA = "服务器忙，请稍后重试！";
                  this.activity.handler.sendEmptyMessage( -3 );
              }
              else
              {
                  JSONObject jsonObj = new JSONObject( response );
                  if ( jsonObj.has( "keyMap" ) )
                  {
                      JSONObject joKey = jsonObj.getJSONObject( "keyMap" );
                      // A private key that is empty or the literal text null means no usable key,
                      // so the screen is closed through -3 and no message 4 is built.
                      if ( joKey.getString( "prikey" ).equals( "" )
                              || joKey.getString( "prikey" )
                                      .equals( "null" ) )
                      {
                          this.activity.tempA = "不给力，请重新来一次！";
                          this.activity.handler.sendEmptyMessage( -3 );
                      }
                      else
                      {
                          Message msg = new Message();
                          msg.what = 4;
                          // The order of the parts matters: the handler takes part 0 as cipher
                          // key, part 1 as public key and part 2 as order id.
                          msg.obj = joKey.getString( "prikey" ) + '\u00ff'
                                  + joKey.getString( "pubkey" ) + '\u00ff'
                                  + joKey.getString( "orderid" );
                          this.activity.handler.sendMessage( msg );
                      }
                  }
                  else
                  {
                      // No keyMap means the server rejected the request; its resdesc is shown in a
                      // dialog via -4 and the screen stays open.
                      this.activity.tempA = jsonObj.getString( "resdesc" );
                      this.activity.handler.sendEmptyMessage( -4 );
                  }
              }
          }
          catch ( Exception e )
          {
              this.activity.progressDialog.dismiss();
              this.activity.tempA = "不给力，请重新来一次！";
              this.activity.handler.sendEmptyMessage( -3 );
          }
      }
  }
