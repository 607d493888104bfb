/*
 * Submits the new trade PIN. It builds a JSON payload of the check amount, the PIN output joined
 * with the cipher key, and the order id, encrypts it with DES, and posts it together with the
 * reset order id and login method under change type 1011. Every outcome sets tempA and then
 * messages the activity's handler: -4 when the account state is not 0, otherwise 0, which shows
 * the result dialog and then closes the screen.
 */
package com.bradeno.mfsp;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.DesEncrypter;
import com.bradeno.mfsp.util.StringUtil;

// 提交数据的Thread线程
  class ResetTradePwdSubmitThread2 extends Thread
  {
      ResetTradePwdSubmitThread2( ResetTradePwdSubmitListener resetTradePwdSubmitListener1 )
      {
          this.listener = resetTradePwdSubmitListener1;
      }
      final ResetTradePwdSubmitListener listener;
      @Override
      @SuppressWarnings("synthetic-access")
      public void run()
      {
          try
          {
              Map<String, String> params = new HashMap<String, String>();
              JSONObject json = new JSONObject();
              // 金额以分为单位
              String amount = new BigDecimal( this.listener.activity.amountEdit
                      .getText().toString() ).multiply(
                      new BigDecimal( "100" ) ).toString();
              // The product keeps the input's scale: "12.34" times 100 gives "1234.00". The
              // fraction is cut off, not rounded, so "1234.00" becomes "1234" and "0.005" gives
              // "0.500" and then "0".
              if ( amount.contains( "." ) )
              {
                  int index = amount.lastIndexOf( '.' );
                  amount = amount.substring( 0, index );
              }
              // StringUtil.padLeft receives width 12 and fill "0"; for the example above the input
              // is "1234".
              amount = StringUtil.padLeft( amount, 12, "0" );
              json.put( "check_money", amount );
              // new_pin is getOutput4 of the first field, then "|", then tempB, the cipher key
              // taken from part 0 of the key string.
              json.put( "new_pin", new StringBuilder( String.valueOf( ( this.listener.activity.pwdEdit1
                      .getOutput4() ) ) ).append( "|" ).append( this.listener.activity.tempB ).toString() );
              // tempC is the order id from the key fetch, separate from the resetOrderId sent
              // below.
              json.put( "order_id", this.listener.activity.tempC );
              String pageString = DesEncrypter.encryptDes( json.toString(),
                      "YOUR_KEY" );
              params.put( "pageString", pageString );
              params.put( "resetorderid", this.listener.activity.resetOrderId );
              params.put( "changetype", "1011" );
              // 登录方式
              params.put( "loginmethod", AppConstants.session.getLoginMethod() );
              String url = "http://api.wallet.example/mfspmobilejson/json/safecenter.action";
              String response = MfspHttpClient.postFormMap( url, params );
              this.listener.activity.progressDialog.dismiss();
              // Empty, null or the literal text null all count as no answer and show a busy
              // message in the result dialog.
              if ( response == null || response.equals( "" )
                      || response.equals( "null" ) )
              {
                  this.listener.activity.tempA = "服务器忙，请稍后重试！";
                  this.listener.activity.handler.sendEmptyMessage( 0 );
              }
              else
              {
                  // 重置交易密码第二步操作，提交新密码
                  JSONObject jsonObj = new JSONObject( response );
                  // A missing accountstate is handled like state "0".
                  if ( jsonObj.has( "accountstate" )
                          && !jsonObj.getString( "accountstate" ).equals( "0" ) )
                  {
                      this.listener.activity.tempA = jsonObj
                              .getString( "resdesc" );
                      this.listener.activity.handler
                              .sendEmptyMessage( -4 );
                  }
                  else
                  {
                      this.listener.activity.tempA = jsonObj
                              .getString( "resdesc" );
                      // Both rescode branches send 0, so success and failure differ only in the
                      // resdesc text stored in tempA.
                      if ( jsonObj.getString( "rescode" ).equals( "00" ) )
                      {
                          this.listener.activity.handler.sendEmptyMessage( 0 );
                      }
                      else
                      {
                          this.listener.activity.handler.sendEmptyMessage( 0 );
                      }
                  }
              }
          }
          catch ( Exception e )
          {
              // Amount parse failures, response parse failures and network errors all end in the
              // result dialog with a text from ErrorMessages.
              this.listener.activity.progressDialog.dismiss();
              this.listener.activity.tempA = ErrorMessages
                      .getExceptionMessage(
                              this.listener.activity.activity, e );
              this.listener.activity.handler.sendEmptyMessage( 0 );
          }
      }
  }
