/*
 * Handles the 继续 button of the menu notice dialog built by LotteryTypeHandler, reading menuid from
 * the same notice object and routing it as that handler's message 1 does.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

class MenuDialogClickListener implements DialogInterface.OnClickListener {

    /** 外部类的引用 */
    final LotteryTypeHandler owner;
    
	private final JSONObject obj;
	
	MenuDialogClickListener(LotteryTypeHandler owner, JSONObject obj) {
		super();
		this.owner = owner;
		this.obj = obj;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed first, so it closes even when menuid is missing or not numeric;
		// that case falls into the empty catch.
		dialog.dismiss();
		try {
			int menuid = Integer.parseInt(obj.getString("menuid"));
			switch (menuid) {
				case 210071:
					Intent intent1 = new Intent(owner.activity.self, LotteryActivity.class);
					owner.activity.startActivity(intent1);
					break;
				case 210072:
					owner.activity.loadTypes();
					break;
				default:
					break;
			}
		} catch (NumberFormatException | JSONException e) {
		}
		
	}
}
