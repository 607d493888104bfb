/*
 * Shows the countdown on the button: a positive message number is the seconds left, while zero or
 * less stops counting and restores the default text and enabled state.
 */
package com.bradeno.mfsp.view;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final TimerButton button;
	CountdownHandler(TimerButton button){
		this.button=button;
	}
	@Override
	public void handleMessage(Message msg) {
		if(msg.what<=0){
			button.running=false;
			button.setText(button.defaultText);
			button.setEnabled(true);
		}else{
			button.setText("获取中，"+String.valueOf(msg.what));
		}
	};		
}
