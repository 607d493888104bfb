/*
 * Applies red-envelope results on the main thread. Code -1 toasts errorMessage, 0 refreshes the
 * list and 1 marks one row as claimed. Codes 2 and 3 show the expired and error dialogs. Other
 * codes are ignored, and exceptions are swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.vo.CardApplyVO;

class RedEnvelopeListHandler extends Handler{
	
	final RedEnvelopeListActivity activity;
	
	RedEnvelopeListHandler(RedEnvelopeListActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		try{
			switch(msg.what){
			case -1:
				Toast.makeText(activity.activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
				break;
			case 0:
				activity.adapter.notifyDataSetChanged();
				break;
			case 1:
				// msg.obj carries the row position. Setting its cvv to "02" makes the refreshed
				// row show the claimed-success text with an inactive button.
				int position = (Integer)msg.obj;
				((CardApplyVO) AppCache.cachedList.get(position)).setCvv("02");
				activity.adapter.notifyDataSetChanged();
				break;
			case 2:
				activity.showExpiredDialog();
				break;
			case 3:
				activity.showErrorDialog();
				break;
			}
		}catch (Exception e) {}
	}
}
