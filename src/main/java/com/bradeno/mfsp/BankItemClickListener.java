package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradeno.mfsp.vo.SelectableItem;

class BankItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BankListActivity activity;

  BankItemClickListener(BankListActivity paramBankListActivity)
  {
    this.activity = paramBankListActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    SelectableItem localSelectableItem = (SelectableItem)this.activity.bankListView.getAdapter().getItem(paramInt);
    if (localSelectableItem == null)
    {
      return;
    }
    Intent localIntent = new Intent();
    localIntent.putExtra("bankvo", localSelectableItem);
    this.activity.activity.setResult(4, localIntent);
    this.activity.finish();
  }
}
