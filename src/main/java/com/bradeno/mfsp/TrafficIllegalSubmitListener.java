/*
 * Click handler for the traffic fine submit button; its action depends on the activity's
 * queryState. In state 0 it validates the typed decision number and starts a lookup. Otherwise it
 * calls activity.queryIllegal().
 */
package com.bradeno.mfsp;

import android.view.View;

class TrafficIllegalSubmitListener implements View.OnClickListener
{
  final TrafficIllegalActivity activity;

  TrafficIllegalSubmitListener(TrafficIllegalActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (this.activity.queryState == 0)
    {
      String illegalCode = this.activity.illegalCodeEdit.getText().toString().trim();
      if (illegalCode.equals(""))
      {
        this.activity.queryCode = "请输入正确的罚款决定书编号";
        this.activity.handler.sendEmptyMessage(-1);
      }
      else if (illegalCode.length() != 9&&illegalCode.length() != 15)
      {
        this.activity.queryCode = "请输入正确的处罚决定书编号";
        this.activity.handler.sendEmptyMessage(-1);
      }
      else
      {
        // The lookup is given the field text as typed; the trimmed copy is used only for the
        // checks above.
        this.activity.queryIllegalByCode(this.activity.illegalCodeEdit.getText().toString());
      }
    }
    else
    {
      this.activity.queryIllegal();
    }
  }
}
