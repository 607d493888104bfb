/*
 * Adapter over NoticesActivity.notices that shows each notice map in a traderecorditem1 row with
 * its text, start date, menu name and a status label. The adapter itself never reads loadedCount;
 * NoticesHandler raises it when new notices arrive.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

class NoticesAdapter extends BaseAdapter {
    final NoticesActivity activity;
    int loadedCount = 0;

    NoticesAdapter(NoticesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.notices.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> notice = (Map) this.activity.notices.get(position);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // Recycled rows are reused as they are; every field is set again below, so no stale text
        // carries over.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.traderecorditem1, null);
        }
        TextView infoItem = (TextView) convertView.findViewById(R.id.tradeinfo_item);
        infoItem.setText(notice.get("notify").toString());
        // Notice text is capped at two lines. On the next line, every "null" substring in
        // startdate is removed, so a startdate of "null" shows blank.
        infoItem.setMaxLines(2);
        ((TextView) convertView.findViewById(R.id.tradeinfo_time)).setText(notice.get("startdate").toString().replace("null", ""));
        ((TextView) convertView.findViewById(R.id.tradeinfo_amount)).setText(notice.get("menuname").toString());
        String status = notice.get("unuse").toString();
        // An unuse of 0 or 1 maps to 正常 or 停用; any other value is shown as it is.
        if (status.equals("0")) {
            status = "正常";
        } else if (status.equals("1")) {
            status = "停用";
        }
        ((TextView) convertView.findViewById(R.id.tradeinfo_status)).setText(status);
        return convertView;
    }
}
