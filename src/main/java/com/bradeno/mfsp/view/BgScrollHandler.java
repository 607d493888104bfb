/*
 * Moves the view's offset by 0.2 per message 1, stepping down toward -200 and then back up toward
 * 0 in a repeating sweep.
 */
package com.bradeno.mfsp.view;

import android.os.Handler;
import android.os.Message;

class BgScrollHandler extends Handler {
	final BgImageView view;
	BgScrollHandler(BgImageView view){
		this.view=view;
	}
    @Override
    public void handleMessage(Message msg) {
   	 	if(msg.what==1){
   	 		if(view.forward){
   	 			// At a bound the tick flips direction instead of stepping, so each turnaround
   	 			// costs one message.
   	 			if(view.offset<=-200){
   	 				view.forward=false;
   	 			}else{
   	 				view.offset-=0.2;
   	 			}
   	 			view.invalidate();
   	 		}else{
   	 			if(view.offset>=0){
   	 				view.forward=true;
   	 			}else{
   	 				view.offset+=0.2;
   	 			}
   	 		}
   	 	}
    }
}
