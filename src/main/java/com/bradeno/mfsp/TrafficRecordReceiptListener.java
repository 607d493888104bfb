/*
 * Click listener on a traffic record's detail screen. It opens RecordReceiptActivity for that
 * record, passing the record's order id as "transid" and a fixed tradeType of "216".
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class TrafficRecordReceiptListener implements View.OnClickListener
{
  final TrafficRecordDetailActivity activity;
  private final HashMap record;

  TrafficRecordReceiptListener(TrafficRecordDetailActivity activity,
      HashMap record)
  {
    this.activity = activity;
    this.record = record;
  }

  @Override
  public void onClick(View v)
  {
    Intent bankIntent = new Intent(this.activity.activity, RecordReceiptActivity.class);
    // The cast needs "orderId" to hold a String or null; any other type throws ClassCastException.
    bankIntent.putExtra("transid", (String) this.record.get("orderId"));
    bankIntent.putExtra("tradeType", "216");
    this.activity.startActivity(bankIntent);
  }
}
