/*
 * Shows a fixed dialog explaining the service-fee rule when clicked; its text is static and is not
 * computed from AmountSelectListener's fee values.
 */
package com.bradeno.mfsp;

import android.view.View;

import com.bradeno.mfsp.helper.DialogHelper;

class FeeExplainClickListener
  implements View.OnClickListener
{
  final CashPayActivity activity;

  FeeExplainClickListener(CashPayActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    DialogHelper.showMessageDialog(this.activity.activity, "手续费说明", "手续费自动按照0.8%计算，不足1元的按1元计，最高8元，本业务推广期暂不收取手续费", false);
  }
}
