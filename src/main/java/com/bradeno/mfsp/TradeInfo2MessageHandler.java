/*
 * On message 1, shows newly loaded trades by raising the adapter's itemCount to the size of items.
 * If nothing new arrived, it removes the loading footer instead. Either way the adapter is
 * notified.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

class TradeInfo2MessageHandler extends Handler {
	final TradeInfo2Activity activity;

	TradeInfo2MessageHandler(TradeInfo2Activity tradeInfo2Activity) {
		activity=tradeInfo2Activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 1:
				//执行修改
				if(activity.adapter.itemCount<activity.items.size()){
					activity.adapter.itemCount = activity.items.size();
				}else{
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.adapter.notifyDataSetChanged();
				break;
		}
	}
}
