/*
 * Opens TransferToGripayRecordDetailActivity for a tapped transfer record, passing its map as the
 * recorditem extra and storing the tapped view and position on the activity.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.HashMap;

class GripayRecordItemClickListener implements AdapterView.OnItemClickListener {

    final TransToGripayRecordsActivity activity;

    GripayRecordItemClickListener(TransToGripayRecordsActivity ac) {
        activity = ac;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Positions at or past records.size() lie beyond the data, such as a footer row, and are
        // ignored.
        if (arg2 >= activity.records.size()) {
            return;
        }
        // Records whose orderid is the text "null" or an empty string are not opened.
        if (((String) ((HashMap) activity.records.get(arg2)).get("orderid")).equals("null")
                || ((String) ((HashMap) activity.records.get(arg2)).get("orderid")).equals("")) {
            return;
        }
        activity.view = arg1;
        activity.unusedCode = arg2;
        Intent in = new Intent();
        in.setClass(activity.activity, TransferToGripayRecordDetailActivity.class);
        in.putExtra("recorditem", (Serializable) activity.records.get(arg2));
        activity.startActivity(in);
    }
}
