/*
 * Opens the detail screen for a tapped traffic record. The record's whole map is passed as the
 * "recorditem" extra, and records with an empty order id are skipped.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.HashMap;

class TrafficRecordsItemClickListener implements AdapterView.OnItemClickListener
{
  final TrafficRecordsActivity activity;

  TrafficRecordsItemClickListener(TrafficRecordsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3)
  {
    // Positions past the records, such as the footer row, are ignored.
    if (arg2 >= this.activity.records.size())
    {
      return;
    }
    HashMap record = (HashMap) this.activity.records.get(arg2);
    // An empty orderId means no detail is opened; a null orderId would throw NullPointerException
    // here.
    if (!((String) record.get("orderId")).equals(""))
    {
      Intent detailIntent = new Intent();
      detailIntent.setClass(this.activity.activity,
          TrafficRecordDetailActivity.class);
      detailIntent.putExtra("recorditem", (Serializable) this.activity.records.get(arg2));
      this.activity.startActivity(detailIntent);
    }
  }
}
