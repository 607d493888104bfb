/*
 * Closes the bank-record picker when a row is tapped, returning that row's map to the caller under
 * the extra accountmap with result code 3.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class BankRecordPickListener implements AdapterView.OnItemClickListener {

    final TransBankRecordsActivity activity;

    BankRecordPickListener(TransBankRecordsActivity ac) {
        activity = ac;
    }

    @Override
    @SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        Intent in = new Intent();
        // The adapter item is cast to HashMap, so the list's adapter must hold maps.
        in.putExtra("accountmap", (HashMap) activity.listView.getAdapter().getItem(arg2));
        activity.setResult(3, in);
        activity.finish();
    }
}
