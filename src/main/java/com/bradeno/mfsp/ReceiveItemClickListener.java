/*
 * Opens AAReceiveDetailActivity for a tapped row of the receive list, passing the row map as
 * receiveitem with request code 2. Out-of-range positions and rows with an empty transseq are
 * skipped.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ReceiveItemClickListener implements AdapterView.OnItemClickListener {
    final AARecordActivity activity;

    ReceiveItemClickListener(AARecordActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        if(activity.receiveList.getAdapter().getCount() > position) {
            HashMap<String, String> itempayinfo = (HashMap<String, String>)activity.receiveList.getAdapter().getItem(position);
            if (itempayinfo != null && !itempayinfo.get("transseq").equals("")) {
            	// The tapped position is stored in activity.unusedCount before the detail screen
            	// starts.
            	activity.unusedCount = position;
                Intent _intent = new Intent();
                _intent.setClass(activity.activity, AAReceiveDetailActivity.class);
                _intent.putExtra("receiveitem", itempayinfo);
                activity.startActivityForResult(_intent, 2);
            }
        }
    }
}
