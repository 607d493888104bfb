/*
 * Routes taps on the main menu icons to their screens by view id. The messages and skin screens
 * are started for a result with request code 0. Help opens HelpActivity with a fixed support page
 * in its url extra.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class MainMenuClickListener
  implements View.OnClickListener
{
  final CopyOfMainActivity activity;

  MainMenuClickListener(CopyOfMainActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.iv_setting:
      this.activity.activity.startActivity(new Intent(this.activity.activity, SettingActivity.class));
      return;
    case R.id.iv_myinfo:
      this.activity.activity.startActivity(new Intent(this.activity.activity, MyInfoActivity1.class));
      return;
    case R.id.iv_traderecord:
      this.activity.activity.startActivity(new Intent(this.activity.activity, TradeInfo4Activity.class));
      return;
    case R.id.iv_msg:
      // Started for a result, so the activity is called back with request code 0 when the notices
      // screen closes.
      this.activity.startActivityForResult(new Intent(this.activity.activity, NoticesActivity.class), 0);
      return;
    case R.id.iv_changepwd:
      Intent intent = new Intent();
      intent.setClass(this.activity.activity, SafeCenterActivity.class);
      this.activity.startActivity(intent);
      return;
    case R.id.iv_changeskin:
      this.activity.startActivityForResult(new Intent(this.activity.activity, ChangeSkinActivity.class), 0);
      return;
    // The help case leaves the switch, so only it reaches the code below; unknown ids return from
    // the default branch.
    case R.id.iv_help:
    }
    Intent helpIntent = new Intent(this.activity.activity, HelpActivity.class);
    helpIntent.putExtra("url", "http://mobile.wallet.example/mfspmobilejson/support/support.action?style=1&expand=0");
    this.activity.startActivity(helpIntent);
  }
}
