/*
 * Handles taps on shortcut views by their tag text. Tag "1" opens MerchantActivity and "2" opens
 * AlipayHelpActivity with a source extra. Any other tag is treated as a menu id and passed to
 * checkMenuNotify.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class ShortcutClickListener
  implements View.OnClickListener
{
  final CopyOfMainActivity activity;

  ShortcutClickListener(CopyOfMainActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (view.getTag().toString().toString().equals("1"))
    {
      this.activity.activity.startActivity(new Intent(this.activity.activity, MerchantActivity.class));
      return;
    }
    if (view.getTag().toString().toString().equals("2"))
    {
      Intent intent = new Intent(this.activity.activity, AlipayHelpActivity.class);
      intent.putExtra("source", "weixin");
      this.activity.activity.startActivity(intent);
      return;
    }
    this.activity.checkMenuNotify(view.getTag().toString().toString());
  }
}
