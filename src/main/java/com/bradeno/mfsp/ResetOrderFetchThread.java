/*
 * Requests the current trade password reset order with change type 1007 and routes the result to
 * the activity's handler. Reset data from the response is copied into the activity's shared
 * fields: tempB gets the reset order id, tempC the last card number, tempD the check-money failure
 * count and text the number of successful resets. SafeCenterHandler then reads them for code 2,
 * which opens the next reset step, or code 3, which shows the monthly count notice. Errors put a
 * message in tempA and send -1 or -4.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class ResetOrderFetchThread extends Thread
  {
      ResetOrderFetchThread( SafeCenterActivity activity1 )
      {
          super();
          this.activity = activity1;
      }
      final SafeCenterActivity activity;

      @Override
      @SuppressWarnings("synthetic-access")
      public void run()
      {

          try
          {
              Map<String, String> params = new HashMap<String, String>();
              // 重置交易密码单
              params.put( "changetype", "1007" );
              String url = "http://api.wallet.example/mfspmobilejson/json/safecenter.action";
              String response = MfspHttpClient.postFormMap( url, params );
              this.activity.progressDialog.dismiss();
              // There is no empty-response check here; a null or unparsable body throws and is
              // reported through the catch with -1.
              JSONObject responseobj = new JSONObject( response );
              if ( responseobj.has( "accountstate" ) )
              {
                  // Only account state "0" continues to the reset data; any other state shows
                  // resdesc via -4.
                  if ( responseobj.getString( "accountstate" ).equals( "0" ) )
                  {
                      // All four fields are read before rescode is checked, so a missing key
                      // throws and only the catch's -1 is sent. The fields are written before any
                      // message is sent, so the handler sees them.
                      this.activity.tempB = responseobj
                              .getString( "resetorderid" );
                      this.activity.tempC = responseobj
                              .getString( "lastcardno" );
                      this.activity.tempD = responseobj
                              .getString( "checkmoneyfailtimes" );
                      this.activity.text = responseobj
                              .getString( "resetpwdsucctimes" );
                      // rescode 00 leads to code 2, 10 to code 3 (the count notice), and anything
                      // else shows resdesc via -1.
                      if ( responseobj.getString( "rescode" ).equals( "00" ) )
                      {
                          this.activity.handler.sendEmptyMessage( 2 );
                      }
                      else if ( responseobj.getString( "rescode" )
                              .equals( "10" ) )
                      {
                          this.activity.handler.sendEmptyMessage( 3 );
                      }
                      else
                      {
                          this.activity.tempA = responseobj
                                  .getString( "resdesc" );
                          this.activity.handler.sendEmptyMessage( -1 );
                      }
                  }
                  else
                  {
                      this.activity.tempA = responseobj
                              .getString( "resdesc" );
                      this.activity.handler.sendEmptyMessage( -4 );
                  }
              }
              else
              {
                  // When accountstate is absent, the response is handled exactly as for state "0".
                  this.activity.tempB = responseobj
                          .getString( "resetorderid" );
                  this.activity.tempC = responseobj
                          .getString( "lastcardno" );
                  this.activity.tempD = responseobj
                          .getString( "checkmoneyfailtimes" );
                  this.activity.text = responseobj
                          .getString( "resetpwdsucctimes" );
                  if ( responseobj.getString( "rescode" ).equals( "00" ) )
                  {
                      this.activity.handler.sendEmptyMessage( 2 );
                  }
                  else if ( responseobj.getString( "rescode" ).equals( "10" ) )
                  {
                      this.activity.handler.sendEmptyMessage( 3 );
                  }
                  else
                  {
                      this.activity.tempA = responseobj
                              .getString( "resdesc" );
                      this.activity.handler.sendEmptyMessage( -1 );
                  }
              }
          }
          catch ( Exception e )
          {
              this.activity.progressDialog.dismiss();
              // ErrorMessages turns the exception into display text for the -1 dialog.
              this.activity.tempA = ErrorMessages
                      .getExceptionMessage( this.activity.activity, e );
              this.activity.handler.sendEmptyMessage( -1 );
          }
      }
  }
