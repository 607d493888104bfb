/*
 * Sends the verification SMS for SendCodeClickListener on a background thread. The text is the
 * success-content resource, then activity.extraInfo, then the app footer resource, sent to the
 * session phone number. Success and both failure paths all end with what -1, so the pay-fee
 * handler shows the outcome from extraText in the same message dialog.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.util.HttpsClient;

import java.net.SocketException;

class SmsSendThread3 extends Thread{

	final SendCodeClickListener clickListener;
	
	SmsSendThread3(SendCodeClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	public void run() {
		
		try {
		  //发送短信
          HttpsClient.sendSms(AppConstants.session.getPhoneNum(), clickListener.activity.activity.getString(R.string.shortmess_send_succ_content) + clickListener.activity.extraInfo + clickListener.activity.activity.getString(R.string.app_footname));
		  //发送成功
          clickListener.activity.extraText = clickListener.activity.activity.getString(R.string.shortmess_send_succ);
          clickListener.activity.handler.sendEmptyMessage(-1);
		} catch (SocketException scex) {
		 
			// Socket failures append the fixed socket error resource instead of the exception
			// text.
			clickListener.activity.extraText = clickListener.activity.activity.getString(R.string.shortmess_send_fail) + clickListener.activity.activity.getString(R.string.socket_erro);
		    clickListener.activity.handler.sendEmptyMessage(-1);
		    
		} catch (Exception e) {
		 
			// Any other failure appends e.getMessage(), which shows as "null" when the exception
			// has no message.
			clickListener.activity.extraText = clickListener.activity.activity.getString(R.string.shortmess_send_fail) + e.getMessage();
		    clickListener.activity.handler.sendEmptyMessage(-1);
	    } 
		
	}
}
