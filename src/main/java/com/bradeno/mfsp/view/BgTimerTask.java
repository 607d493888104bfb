/*
 * While the view's running flag is set, each timer tick sends message 1 so the offset step runs on
 * the handler's thread, not the timer thread.
 */
package com.bradeno.mfsp.view;

import android.os.Handler;

import java.util.TimerTask;

class BgTimerTask extends TimerTask{
	final BgImageView view; 
	private final Handler handler;
	BgTimerTask(BgImageView view,Handler handler){
		this.view=view;
		this.handler=handler;
	}
    @Override
    public void run() {
    	if(view.running){
    		handler.sendEmptyMessage(1);
    	}
    }
}
