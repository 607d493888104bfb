/*
 * Fills rows for the trade record list by inflating the traderecorditem1 layout. Each row's name,
 * date, amount and status text views are set from the map at that position in activity.items.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

class TradeInfo4Adapter extends BaseAdapter
{
  final TradeInfo4Activity activity;
  int itemCount = 0;

  TradeInfo4Adapter(TradeInfo4Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public int getCount()
  {
    // Counts every loaded item directly, so the itemCount field the handler raises does not limit
    // what is shown.
    return this.activity.items.size();
  }

  @Override
  public Object getItem(int arg0)
  {
    // Returns the position autoboxed, not the row's map.
    return arg0;
  }

  @Override
  public long getItemId(int arg0)
  {
    return arg0;
  }

  @Override
  public View getView(int arg0, View arg1, ViewGroup arg2)
  {
    Map<String, CharSequence> item = (Map<String, CharSequence>) this.activity.items
        .get(arg0);
    LayoutInflater factory = LayoutInflater.from(this.activity);
    View itemView = arg1;
    // A recycled row already holds the inflated layout; only a null view is inflated anew, with a
    // null parent.
    if (itemView == null)
    {
      itemView = factory.inflate(R.layout.traderecorditem1, null);
    }
    TextView tvTrade = (TextView) itemView.findViewById(R.id.tradeinfo_item);
    TextView tvDate = (TextView) itemView.findViewById(R.id.tradeinfo_time);
    TextView tvAmount = (TextView) itemView
        .findViewById(R.id.tradeinfo_amount);
    TextView tvStatus=(TextView)itemView
    .findViewById(R.id.tradeinfo_status);
    // Each item map needs "tradename", "tradedate", "trademoney" and "status"; a missing key makes
    // toString() throw.
    tvTrade.setText(item.get("tradename").toString());
    tvDate.setText(item.get("tradedate").toString());
    tvAmount.setText(item.get("trademoney").toString());
    tvStatus.setText(item.get("status").toString());
    return itemView;
  }
}
