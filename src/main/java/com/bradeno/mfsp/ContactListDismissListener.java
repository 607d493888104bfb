/*
 * Handles a dialog button whose only action is closing the dialog it was clicked in.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class ContactListDismissListener implements DialogInterface.OnClickListener {
	final ContactListActivity activity;

	ContactListDismissListener(ContactListActivity activity) {
		this.activity = activity;
	}

    public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    }
}
