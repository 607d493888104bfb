/*
 * Stacks the shared title bar at the top and a screen layout below it. The title bar's buttons and
 * title text are kept in public fields for the base activities.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BaseLayout extends RelativeLayout {
  public Button leftButton;

  public Button rightButton;
  public TextView titleText;

  public BaseLayout(Context context, int resourceId)
  {
    super(context);

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Rule 10 is RelativeLayout.ALIGN_PARENT_TOP.
    params.addRule(10);
    View leftTopView = LayoutInflater.from(context).inflate(R.layout.titlebar, null);
    addView(leftTopView, params);

    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // Rule 3 is RelativeLayout.BELOW. It anchors the content to the title bar view's id.
    params.addRule(3, leftTopView.getId());
    addView(LayoutInflater.from(context).inflate(resourceId, null), params);

    // Found after both children are added. The ids come from the titlebar layout.
    this.leftButton = ((Button)findViewById(R.id.leftButton));
    this.rightButton = ((Button)findViewById(R.id.rightButton));
    this.titleText = ((TextView)findViewById(R.id.titleText));
  }

  public void setTitle(String title) {
    this.titleText.setText(title, TextView.BufferType.SPANNABLE);
  }
}
