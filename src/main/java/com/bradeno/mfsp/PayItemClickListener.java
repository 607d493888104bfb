/*
 * Opens AAPayDetailActivity for a tapped row of the payment list, passing the row's map as the
 * payitem extra with request code 1. Positions beyond the adapter count are ignored.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class PayItemClickListener implements AdapterView.OnItemClickListener {
    final AARecordActivity activity;

    PayItemClickListener(AARecordActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        if(activity.payList.getAdapter().getCount() > position) {
            HashMap<String, String> itempayinfo = (HashMap<String, String>)activity.payList.getAdapter().getItem(position);
            // An empty transseq marks the no-record row that TradeRecordAdapter draws, so tapping
            // it opens nothing.
            if (itempayinfo != null && !itempayinfo.get("transseq").equals("")) {
                Intent _intent = new Intent();
                _intent.setClass(activity.activity, AAPayDetailActivity.class);
                _intent.putExtra("payitem", itempayinfo);
                activity.startActivityForResult(_intent, 1);
            }
        }
    }
}
