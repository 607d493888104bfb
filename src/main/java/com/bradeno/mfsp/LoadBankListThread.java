/*
 * Fetches the card-opening bank list from AppCache off the UI thread and stores it as
 * activity.items. It then dismisses the progress dialog and posts what 3 so the handler fills the
 * spinner. Any failure instead posts -1 with an error text.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;

class LoadBankListThread extends Thread{
	final RegisterActivity activity;
	LoadBankListThread(RegisterActivity activity){
		this.activity = activity;
	}
	public void run(){
		try{
			activity.items = AppCache.getCardOpenBankList();
			activity.progressDialog.dismiss();
			activity.handler.sendEmptyMessage(3);
		}catch(Exception e){
			activity.progressDialog.dismiss();
			activity.message = activity.context.getString(R.string.get_banllist_erro)+ErrorMessages.getExceptionMessage(activity.context, e);
			activity.handler.sendEmptyMessage(-1);
		}	
	}
}
