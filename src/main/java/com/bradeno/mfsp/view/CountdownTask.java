/*
 * Each tick while running lowers the button's seconds by one and sends the new value to the
 * handler.
 */
package com.bradeno.mfsp.view;

import java.util.TimerTask;

class CountdownTask extends TimerTask{
	final TimerButton button;
	CountdownTask(TimerButton button){
		this.button=button;
	}
    @Override
    public void run() {
    	if(button.running){
			// Example: seconds 1 drops to 0 and sends 0, which stops the countdown; at 0 it keeps
			// sending 0 instead of going negative.
			if(button.seconds<=0){
				button.handler.sendEmptyMessage(button.seconds);
			}else{
				button.seconds--;
				button.handler.sendEmptyMessage(button.seconds);
			}
    	}
    }
}
