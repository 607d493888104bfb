/*
 * Updates the gift send and receive lists on the UI thread; both share one footer layout as a
 * loading marker. Codes 3 and 4 add the footer to the receive or send list before a load. Codes 2
 * and 1 then raise displayCount to the item count, drop the footer, refresh the receive or send
 * adapter and close the progress dialog.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

/**
 * 礼金收发记录界面的handler类
 */

class GiftRecordHandler extends Handler{

	final GiftRecordActivity activity;

	GiftRecordHandler(GiftRecordActivity activity){
		super();
		
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try{
			switch(msg.what){
			case -1:
				// Code -1 removes the footer from the receive list only, toasts errorDesc and
				// closes the screen.
				if(activity.receiveListView.getFooterViewsCount() > 0)
					activity.receiveListView.removeFooterView(activity.footerLayout);

				Toast.makeText(activity.activity, activity.errorDesc, Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.errorDesc);
				break;
			case 1:
				// displayCount only grows; for example, 20 shown and 30 loaded sets it to 30.
				if(activity.sendAdapter.displayCount < activity.sendAdapterItems.size())
					activity.sendAdapter.displayCount = activity.sendAdapterItems.size();

				activity.sendListView.removeFooterView(activity.footerLayout);
				activity.sendAdapter.notifyDataSetChanged();
				activity.progressDialog.dismiss();
				break;
			case 2:
				if(activity.receiveAdapter.displayCount < activity.receiveAdapterItems.size())
					activity.receiveAdapter.displayCount = activity.receiveAdapterItems.size();

				activity.receiveListView.removeFooterView(activity.footerLayout);
				activity.receiveAdapter.notifyDataSetChanged();
				activity.progressDialog.dismiss();
				break;
			case 3:
				// The footer count check keeps repeated loads from adding the shared footer twice.
				if(activity.receiveListView.getFooterViewsCount() == 0)
					activity.receiveListView.addFooterView(activity.footerLayout);

				break;
			case 4:
				if(activity.sendListView.getFooterViewsCount() == 0)
					activity.sendListView.addFooterView(activity.footerLayout);

				break;
			}
		}
		catch(Exception e){
			
		}
	}
}
