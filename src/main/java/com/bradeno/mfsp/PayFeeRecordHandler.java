/*
 * Handler for the record list screen. On -4 it shows errorDesc in a dialog, and on -1 it shows
 * errorDesc as a toast before finishing. On 1 it completes a page load by refreshing the list and
 * dropping the loading footer, and on 2 it shows that footer. All exceptions are swallowed
 * silently.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class PayFeeRecordHandler extends Handler {
	final PayFeeRecordActivity activity;
	
	PayFeeRecordHandler(PayFeeRecordActivity payfeeRecordActivity) {
		this.activity = payfeeRecordActivity;
	}
	
 	@Override  
    public void handleMessage(Message msg) { 
		try {
		    switch(msg.what) {
	    	case -4:
	       	    DialogHelper.showContextMessageDialog(PayFeeRecordHandler.this.activity.activity, "系统提示", PayFeeRecordHandler.this.activity.errorDesc);
	       	    break;
	    	case -1:
                Toast.makeText(PayFeeRecordHandler.this.activity.activity, PayFeeRecordHandler.this.activity.errorDesc, Toast.LENGTH_SHORT).show();
		        PayFeeRecordHandler.this.activity.finish();
		        break;
        	case 1:
        		// loadedCount only ever grows here: it is raised to the number of records held and
        		// never lowered.
        		if(PayFeeRecordHandler.this.activity.adapter.loadedCount < PayFeeRecordHandler.this.activity.records.size()) {
        			PayFeeRecordHandler.this.activity.adapter.loadedCount = PayFeeRecordHandler.this.activity.records.size();
        		}
		        // The footer is removed before notifying, so the list redraws without the loading
		        // row. The progress dialog is dismissed last.
		        PayFeeRecordHandler.this.activity.tradeListView.removeFooterView(PayFeeRecordHandler.this.activity.footerLayout);
                PayFeeRecordHandler.this.activity.adapter.notifyDataSetChanged();
		        PayFeeRecordHandler.this.activity.progressDialog.dismiss();
		        break;
	    	case 2:   
	       	    // Adds the footer only when none is attached, so repeated 2 messages never stack
	       	    // duplicate footers.
	       	    if(PayFeeRecordHandler.this.activity.tradeListView.getFooterViewsCount()==0)
		            PayFeeRecordHandler.this.activity.tradeListView.addFooterView(PayFeeRecordHandler.this.activity.footerLayout);
	            break;
		    }
		} catch(Exception ex) {}
    }
}
