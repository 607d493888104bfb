/*
 * Click handler on the CopyOfAAPayNewActivity screen that opens AddUserActivity. It tags the
 * intent with a fixed buztype extra and waits for a result under request code 0.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AddUserClickListener2 implements OnClickListener {
	final CopyOfAAPayNewActivity activity;

	AddUserClickListener2(CopyOfAAPayNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity.activity, AddUserActivity.class);
		intent.putExtra("buztype", "731158");
		activity.startActivityForResult(intent, 0);
	}
}
