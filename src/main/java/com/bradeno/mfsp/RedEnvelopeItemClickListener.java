/*
 * Opens RedEnvelopeListActivity from the MyInfoActivity1 list, but only for row 3 and only once
 * AppCache.cachedList holds at least one red envelope. The result returns as request code 3.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradeno.mfsp.helper.AppCache;

class RedEnvelopeItemClickListener implements AdapterView.OnItemClickListener {
    final MyInfoActivity1 activity;

    RedEnvelopeItemClickListener(MyInfoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 3 && AppCache.cachedList.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(this.activity.activity, RedEnvelopeListActivity.class);
            this.activity.startActivityForResult(intent, 3);
        }
    }
}
