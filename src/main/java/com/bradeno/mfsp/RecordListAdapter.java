/*
 * Supplies rows of the transfer-record list from activity.records, each a map whose tradename,
 * tradedate, trademoney and tradestatus entries fill one traderecorditem1 row. The row count
 * always follows records.size(), so once the records grow, notifyDataSetChanged is enough to show
 * them. shownCount is not read here; TransToGripayRecordsHandler raises it.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

class RecordListAdapter extends BaseAdapter {

    final TransToGripayRecordsActivity activity;
    /**
     * Highest record count applied so far; the handler only ever raises it.
     */
    int shownCount = 0;

    RecordListAdapter(TransToGripayRecordsActivity ac) {
        activity = ac;
    }

    @Override
    public int getCount() {
        return activity.records.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the record, so row data must be read from
        // activity.records.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap<String, Object> map = (HashMap) activity.records.get(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = convertView;
        // A recycled row is reused and every field below is overwritten, so no text carries over
        // from another record.
        if (view == null) {
            view = inflater.inflate(R.layout.traderecorditem1, null);
        }
        ((TextView) view.findViewById(R.id.tradeinfo_item))
                .setText("\u6536\u6b3e\u4eba\uff1a" + map.get("tradename").toString().replace("\u3010\u8d26\u6237\u8f6c\u8d26\u3011,\u4ed8\u6b3e\u5411", "")
                        .replace("\u4ed8\u6b3e\u3010\u5411", "")
                        .replace("\u3011", ""));
        ((TextView) view.findViewById(R.id.tradeinfo_time)).setText(map.get("tradedate").toString());
        ((TextView) view.findViewById(R.id.tradeinfo_amount)).setText(String.valueOf(map.get("trademoney").toString()) + "\u5143");
        ((TextView) view.findViewById(R.id.tradeinfo_status))
                .setText(((String) map.get("tradestatus")).equals("2") ? "\u4ea4\u6613\u6210\u529f" :
                        ((String) map.get("tradestatus")).equals("1") ? "\u6b63\u5728\u5904\u7406" :
                                ((String) map.get("tradestatus")).equals("0") ? "\u4ea4\u6613\u5931\u8d25" : "");
        return view;
    }
}
