/*
 * Base for the app's screens. setContentLayout wraps a screen layout in BaseLayout and sends both
 * title-bar button clicks to onTitleButtonClick, with 0 for left and 1 for right. setTitleButtons
 * and setTitleText must come after it. Each instance registers with SysApplication in onCreate and
 * unregisters in onDestroy. The login session and app-wide values in AppConstants are written to
 * the saved-state bundle and read back on restore. This keeps them across activity recreation.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.SysApplication;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
  protected BaseLayout layout;
  private String logTag = "GRIPAY";

  /**
   * A button shows when it has an icon id above 0 or non-empty text. Otherwise it is hidden. For
   * example, (R.drawable.btn_return, "", 0, "") shows only the left button, with that icon. Null
   * text throws.
   */
  protected void setTitleButtons(int leftIconId, String leftButtonText, int rightIconId, String rightButtonText) {
    if ((leftIconId > 0) || (leftButtonText.length() > 0)) {
      this.layout.leftButton.setVisibility(View.VISIBLE);
      if (leftIconId > 0)
        this.layout.leftButton.setBackgroundResource(leftIconId);
      if (leftButtonText.length() > 0)
        this.layout.leftButton.setText(leftButtonText);
    }
    else {
      this.layout.leftButton.setVisibility(View.INVISIBLE);
    }
    if ((rightIconId > 0) || (rightButtonText.length() > 0)) {
      this.layout.rightButton.setVisibility(View.VISIBLE);
      if (rightIconId > 0)
        this.layout.rightButton.setBackgroundResource(rightIconId);
      if (rightButtonText.length() > 0) {
        this.layout.rightButton.setText(rightButtonText);

        // Right-button text replaces any icon background with R.drawable.rightbut.
        this.layout.rightButton.setBackgroundResource(R.drawable.rightbut);
      }

    }
    else
    {
      this.layout.rightButton.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Receives 0 for the left title button and 1 for the right one.
   */
  protected abstract void onTitleButtonClick(int buttonId);

  protected void setContentLayout(int resourceId) {
    Context otherContext = null;
    // Use the "perfecter" package context when it is installed and signed with this app's key, else this activity
    try {
      // Uses the "perfecter" package context only when that package's signature matches this
      // app's. A missing package falls through to this activity.
      if (getPackageManager().checkSignatures(getPackageName(), "perfecter") == PackageManager.SIGNATURE_MATCH)
        otherContext = createPackageContext("perfecter", 2);
      else
        otherContext = this;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      otherContext = this;
    }

    // The layout is inflated with the chosen context. The title bar and content ids are this app's
    // R ids.
    this.layout = new BaseLayout(otherContext, resourceId);
    setContentView(this.layout);
    this.layout.leftButton.setOnClickListener(this);
    this.layout.rightButton.setOnClickListener(this);
  }

  protected void setTitleText(String titleText) {
    if (this.layout != null)
      this.layout.setTitle(titleText);
  }

  @Override
  public void onClick(View view)
  {
    Button leftButton = this.layout.leftButton;
    Button rightButton = this.layout.rightButton;
    // Compares by identity with the two title buttons. Clicks from other views that use this
    // listener are ignored.
    if (view == leftButton) {
      onTitleButtonClick(0);
    } else if (view == rightButton)
      onTitleButtonClick(1);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Registered before super.onCreate.
    SysApplication.getInstance().addActivity(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    SysApplication.getInstance().removeActivity(this);
    System.gc();
    super.onDestroy();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    Log.i(this.logTag, "main----onRestoreInstanceState");
    // Keys must match those written in onSaveInstanceState: "apkfile" holds channelCode, "version"
    // holds token and "SessionId" holds merchantId.
    AppConstants.channelCode = savedInstanceState.getString("apkfile");
    AppConstants.session.setKey(savedInstanceState.getString("key"));
    AppConstants.session.setAccount(savedInstanceState.getString("account"));
    AppConstants.session.setAccountName(savedInstanceState.getString("accountname"));
    AppConstants.session.setUserId(savedInstanceState.getString("userId"));
    AppConstants.session.setLoginMethod(savedInstanceState.getString("loginmethod"));
    AppConstants.session.setImsi(savedInstanceState.getString("imsi"));
    AppConstants.session.setImei(savedInstanceState.getString("imei"));
    AppConstants.token = savedInstanceState.getString("version");
    AppConstants.merchantId = savedInstanceState.getString("SessionId");
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    Log.i(this.logTag, "main----onSaveInstanceState");
    // Values go straight into the bundle. On restore they are written back to the AppConstants
    // statics.
    outState.putString("apkfile", AppConstants.channelCode);
    outState.putString("key", AppConstants.session.getKey());
    outState.putString("account", AppConstants.session.getAccount());
    outState.putString("accountname", AppConstants.session.getAccountName());
    outState.putString("loginmethod", AppConstants.session.getLoginMethod());
    outState.putString("imsi", AppConstants.session.getImsi());
    outState.putString("imei", AppConstants.session.getImei());
    outState.putString("userId", AppConstants.session.getUserId());
    outState.putString("version", AppConstants.token);
    outState.putString("SessionId", AppConstants.merchantId);
    super.onSaveInstanceState(outState);
  }
}
