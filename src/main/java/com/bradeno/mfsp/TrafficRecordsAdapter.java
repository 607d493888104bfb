/*
 * Fills rows of the traffic payment record list by inflating traderecorditem1. Each row's name,
 * date, amount and status text views are set from the map at that position in activity.records.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

class TrafficRecordsAdapter extends BaseAdapter
{
  final TrafficRecordsActivity activity;
  int itemCount = 0;
  TrafficRecordsAdapter(TrafficRecordsActivity activity)
  {
    this.activity=activity;
  }
  
  @Override
  public int getCount()
  {
    // Counts all loaded records; the itemCount field is raised by the handler but never read here.
    return this.activity.records.size();
  }

  @Override
  public Object getItem(int arg0)
  {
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
    // Records are raw HashMaps, so each field is cast to String below; a non-String value throws
    // ClassCastException.
    HashMap item = (HashMap) this.activity.records.get(arg0);
    LayoutInflater factory = LayoutInflater.from(this.activity.activity);
    View itemView = arg1;
    if (itemView == null)
    {
     // Only a null convertView is inflated; recycled rows keep their layout and are only refilled.
     itemView=factory.inflate(R.layout.traderecorditem1, null); 
    }
    TextView tvTrade = (TextView) itemView.findViewById(R.id.tradeinfo_item);
    TextView tvDate = (TextView) itemView.findViewById(R.id.tradeinfo_time);
    TextView tvAmount = (TextView) itemView
        .findViewById(R.id.tradeinfo_amount);
    TextView tvStatus=(TextView)itemView
    .findViewById(R.id.tradeinfo_status);
    // A missing key gives null and toString() then throws, so every record needs all four keys.
    tvTrade.setText(((String) item.get("tradename")).toString());
    tvDate.setText(((String) item.get("tradedate")).toString());
    tvAmount.setText(((String) item.get("trademoney")).toString());
    tvStatus.setText(((String) item.get("status")).toString());
    return itemView;
  }
}
