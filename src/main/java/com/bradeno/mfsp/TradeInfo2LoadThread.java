/*
 * Loads the next page on a worker thread unless items already holds totalCount records, then
 * always sends message 1 so the handler refreshes the list.
 */
package com.bradeno.mfsp;

import android.os.Message;

class TradeInfo2LoadThread extends Thread {
	final TradeInfo2Activity activity;

	TradeInfo2LoadThread(TradeInfo2Activity tradeInfo2Activity) {
		activity=tradeInfo2Activity;
	}

	public void run() {
		if(activity.items.size()==activity.totalCount){
		}else{
			activity.currentPage++;
			activity.loadPage(activity.currentPage);
		}
		//通知主线程更新adapter的内容
		Message m=new Message();
		m.what=1;
		activity.handler.sendMessage(m);
	}
}
