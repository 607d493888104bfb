/*
 * Handles a dialog choice: closes the dialog and passes the picked entry of choices, indexed by
 * which, to the activity's loadContact.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class ContactListChoiceListener implements DialogInterface.OnClickListener {
	final ContactListActivity activity;
	private final String[] choices;

	ContactListChoiceListener(ContactListActivity activity, String[] choices) {
		this.activity = activity;
		this.choices = choices;
	}
	
    public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    	activity.loadContact(choices[which]);
    }
}
