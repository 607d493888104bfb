/*
 * Sends the verification SMS off the UI thread and reports through BindUPCardActivity's handler.
 * What 1 shows the success text as a toast and what -1 shows a failure dialog; in both cases the
 * text is placed in cardNo.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.util.HttpsClient;

import java.net.SocketException;

class SmsSendThread2 extends Thread
{
  final SmsCodeClickListener listener;

  SmsSendThread2(SmsCodeClickListener listener)
  {
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      // The message body joins the success-content text, the code from holderName and the footer
      // text, in that order.
      HttpsClient.sendSms(AppConstants.session.getPhoneNum(), this.listener.activity.activity.getString(R.string.shortmess_send_succ_content) + this.listener.activity.holderName + this.listener.activity.activity.getString(R.string.app_footname));
      this.listener.activity.cardNo = this.listener.activity.activity.getString(R.string.shortmess_send_succ);
      this.listener.activity.handler.sendEmptyMessage(1);
      return;
    }
    catch (SocketException e)
    {
      // A SocketException gets the socket-error text after the send-fail text.
      this.listener.activity.cardNo = (this.listener.activity.activity.getString(R.string.shortmess_send_fail) + this.listener.activity.activity.getString(R.string.socket_erro));
      this.listener.activity.handler.sendEmptyMessage(-1);
      return;
    }
    catch (Exception e)
    {
      // Other failures append the exception's own message rather than ErrorMessages' text.
      this.listener.activity.cardNo = (this.listener.activity.activity.getString(R.string.shortmess_send_fail) + e.getMessage());
      this.listener.activity.handler.sendEmptyMessage(-1);
    }
  }
}
