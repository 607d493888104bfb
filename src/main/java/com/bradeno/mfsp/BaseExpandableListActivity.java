/*
 * Gives expandable-list screens the same title bar as BaseActivity. Both buttons report to
 * onTitleButtonClick as 0 and 1, and setContentLayout must run before setTitleButtons. Here the
 * layout always uses this activity's context, right-button text keeps the icon background, and
 * there is no SysApplication registration or state saving.
 */
package com.bradeno.mfsp;

import android.app.ExpandableListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public abstract class BaseExpandableListActivity extends ExpandableListActivity implements View.OnClickListener {
  protected BaseLayout layout;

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
      // Unlike BaseActivity, text does not swap in the rightbut background.
      if (rightButtonText.length() > 0)
        this.layout.rightButton.setText(rightButtonText);
    }
    else
    {
      this.layout.rightButton.setVisibility(View.INVISIBLE);
    }
  }

  protected abstract void onTitleButtonClick(int buttonId);

  protected void setTitleText(String titleText) {
    if (this.layout != null)
      this.layout.setTitle(titleText);
  }

  protected void setContentLayout(int resourceId)
  {
    // Inflated with this activity. There is no package-context check here.
    this.layout = new BaseLayout(this, resourceId);
    setContentView(this.layout);
    this.layout.leftButton.setOnClickListener(this);
    this.layout.rightButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View view)
  {
    Button leftButton = this.layout.leftButton;
    Button rightButton = this.layout.rightButton;
    if (view == leftButton) {
      onTitleButtonClick(0);
    } else if (view == rightButton)
      onTitleButtonClick(1);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
}
