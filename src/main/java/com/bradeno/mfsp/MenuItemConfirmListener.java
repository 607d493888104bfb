/*
 * Confirm listener for a menu notice dialog: it dismisses the dialog and opens the menu whose id
 * is the menuid field of the notice JSON.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class MenuItemConfirmListener
  implements DialogInterface.OnClickListener
{
  final MainActivityHandler handler;
  private final JSONObject menuInfo;

  MenuItemConfirmListener(MainActivityHandler handler, JSONObject menuInfo)
  {
    this.handler = handler;
    this.menuInfo = menuInfo;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    try
    {
      this.handler.activity.openMenu(Integer.parseInt(this.menuInfo.getString("menuid")));
      return;
    }
    catch (NumberFormatException e)
    {
      // A missing or non-numeric menuid leaves the menu unopened without any message.
      return;
    }
    catch (JSONException e)
    {
    }
  }
}
