/*
 * Click listener that opens ContactListActivity with extras that mark a transfer use and a
 * business type. It starts the activity for a result with request code 2, which the reply will
 * carry.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class OpenContactListListener implements View.OnClickListener {
	
	final ShakePayConfirmActivity activity;

	OpenContactListListener(final ShakePayConfirmActivity act) {
		this.activity = act;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, ContactListActivity.class);
		intent.putExtra("use","transfer");
		intent.putExtra("buztype", "731156");
		activity.startActivityForResult(intent, 2);
	}

}
