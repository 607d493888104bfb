/*
 * Returns the tapped bank from BankListActivity to its caller. The SelectableItem at the clicked
 * position is put in the intent under bankvo, and the activity finishes with result code 4.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradeno.mfsp.vo.SelectableItem;

class BankItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BankListActivity activity;

  BankItemClickListener(BankListActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    SelectableItem bank = (SelectableItem)this.activity.bankListView.getAdapter().getItem(position);
    // A null item is ignored and the list stays open.
    if (bank == null)
    {
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("bankvo", bank);
    this.activity.activity.setResult(4, intent);
    this.activity.finish();
  }
}
