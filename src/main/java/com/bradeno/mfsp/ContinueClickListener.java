/*
 * Handles the proceed button of a menu-notice dialog by closing the dialog and asking
 * TransTypeActivity to open the menu named by the notice's menuid field.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class ContinueClickListener implements DialogInterface.OnClickListener {

    final TransTypeHandler handler;
    private final JSONObject menuObject;

    ContinueClickListener(TransTypeHandler h, JSONObject obj) {
        handler = h;
        menuObject = obj;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        try {
            // A missing or non-numeric menuid is swallowed, so the dialog simply closes and
            // nothing opens.
            handler.activity.onTypeSelected(Integer.parseInt(menuObject.getString("menuid")));
        } catch (NumberFormatException localNumberFormatException) {
        } catch (JSONException localJSONException) {
        }
    }
}
