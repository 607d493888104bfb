/*
 * Opens a tapped notice in NoticeDetailActivity and records it as read in the app's private
 * preferences. Taps past the adapter's count, null items and notices with an empty menuid are
 * ignored.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final NoticesActivity activity;

    NoticeItemClickListener(NoticesActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.listView.getAdapter().getCount() > position) {
            HashMap<String, Object> map = (HashMap) this.activity.listView.getAdapter().getItem(position);
            if (map != null && !map.get("menuid").equals("")) {
                this.activity.prefs = this.activity.getSharedPreferences("com.bradeno.mfsp", Context.MODE_PRIVATE);
                String readids = this.activity.prefs.getString("readnotice", "");
                SharedPreferences.Editor editor = this.activity.prefs.edit();
                // remember the notice as read, keyed by menu id and end date
                if (!readids.contains(map.get("menuid").toString() + map.get("enddate").toString() + ",")) {
                    editor.putString("readnotice", readids + map.get("menuid").toString() + map.get("enddate").toString() + ",");
                    // commit writes synchronously on this thread, before the detail screen starts.
                    editor.commit();
                }
                Intent intent = new Intent();
                intent.setClass(this.activity.activity, NoticeDetailActivity.class);
                // The whole row map is passed as a serializable extra for the detail screen to
                // read.
                intent.putExtra("noticemap", map);
                this.activity.startActivity(intent);
            }
        }
    }
}
