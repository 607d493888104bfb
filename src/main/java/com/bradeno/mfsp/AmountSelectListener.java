/*
 * Fills the service-fee and total-fee fields of the cash-pay screen whenever a spinner position is
 * chosen. Both values are derived from the position number alone, not from the text of the
 * selected item.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.AdapterView;

class AmountSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final CashPayActivity activity;

  AmountSelectListener(CashPayActivity activity)
  {
    this.activity = activity;
  }

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // Position 0 is the unselected entry, so both fields are cleared; CashPaySubmitListener also
    // refuses to submit while position 0 is selected.
    if (position == 0)
    {
      this.activity.serviceFeeEdit.setText("");
      this.activity.totalFeeEdit.setText("");
      return;
    }
    if (position == 1)
    {
      this.activity.serviceFeeEdit.setText("0元");
      this.activity.totalFeeEdit.setText("100元");
      return;
    }
    // each position step is 100; no service fee is charged
    String str1 = String.format("%.2f", new Object[] { Double.valueOf(0.0D * (position * 100)) });
    String str2 = str1 + "元";
    this.activity.serviceFeeEdit.setText(str2);
    // Example: position 3 gives 300.00元 as the total and 0.00元 as the fee, while position 1 above
    // writes the unformatted 100元 and 0元.
    String str3 = String.format("%.2f", new Object[] { Double.valueOf(1.0D * (position * 100)) });
    String str4 = str3 + "元";
    this.activity.totalFeeEdit.setText(str4);
  }

  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
