/*
 * Opens the contact list for picking a transfer payee, passing use "transfer" and a business type
 * code. It uses request code 2, so the pick is delivered to the transfer screen's result callback.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

/**
 * 选择联系人(列表方式)监听
 */
class ContactListClickListener implements View.OnClickListener {
	final TransfertoGripayActivity activity;

	ContactListClickListener(TransfertoGripayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent();
		intent.setClass(activity.activity, ContactListActivity.class);
		intent.putExtra("use", "transfer");
		intent.putExtra("buztype", "731158");
		activity.startActivityForResult(intent, 2);
	}
}
