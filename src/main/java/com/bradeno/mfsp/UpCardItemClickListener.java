/*
 * Opens UPCardActivity when row 0 of the MyInfoActivity1 list is tapped, passing the card id held
 * in AppConstants.deviceId (where CardIdFetcher stores it) as cardNo. The result returns as
 * request code 2, and other rows do nothing.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradeno.mfsp.helper.AppConstants;

class UpCardItemClickListener implements AdapterView.OnItemClickListener {
    final MyInfoActivity1 activity;

    UpCardItemClickListener(MyInfoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        if (position == 0) {
            Intent intent = new Intent();
            intent.setClass(this.activity.activity, UPCardActivity.class);
            intent.putExtra("cardNo", AppConstants.deviceId);
            activity.startActivityForResult(intent, 2);
        }
    }
}
