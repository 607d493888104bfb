/*
 * On confirmation, closes the dialog, stores the position in activity.selectedIndex and asks the
 * activity to delete the contact identified by that row's pkid.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

import java.util.HashMap;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
	final DeleteButtonClickListener deleteClick;

	private final int position;

	DeleteConfirmListener2(DeleteButtonClickListener deleteClick, int position) {
		this.deleteClick = deleteClick;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// selectedIndex is set before the call, so it is already in place while deleteContact
		// runs.
		deleteClick.touchListener.activity.selectedIndex  = position;
		deleteClick.touchListener.activity.deleteContact((String) ((HashMap<String, String>) deleteClick.touchListener.activity.contactList
				.getAdapter().getItem(position)).get("pkid"));
	}
}
