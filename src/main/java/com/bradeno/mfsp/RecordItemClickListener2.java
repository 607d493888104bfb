/*
 * List item listener that returns the tapped record to the caller and finishes with result code 1.
 * It reads the item through the list view's own adapter, so positions stay aligned even after the
 * footer is added.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class RecordItemClickListener2 implements AdapterView.OnItemClickListener {
	final PayFeeRecordActivity activity;
	
	RecordItemClickListener2(PayFeeRecordActivity payfeeRecordActivity) {
	   this.activity = payfeeRecordActivity;
	}
	
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

      @SuppressWarnings("unchecked")
	  HashMap<String, String> feeMap = (HashMap<String, String>) activity.tradeListView.getAdapter().getItem(position);
	 	
	  // the loading footer row has no record behind it
	  if(feeMap != null && !((String)feeMap.get("account_name")).equals("")) {
		 Intent resultIntent = new Intent();
		 resultIntent.putExtra("feemap", feeMap);
		 // Rows whose account_name is empty are ignored, and the screen stays open.
		 activity.setResult(1, resultIntent);
		 activity.finish();
	  }
		 
	}
}
