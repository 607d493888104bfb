/*
 * Opens AddUserActivity with the "buztype" extra, for a result; the result comes back to
 * AAPayNewActivity under request code 0.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

/**
 * 点击后进入添加用户界面的事件。
 */
class AddUserListener implements View.OnClickListener {

	final AAPayNewActivity activity;

	AddUserListener(AAPayNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();

		intent.setClass(activity.activity, AddUserActivity.class);

		intent.putExtra("buztype", "731158");

		activity.startActivityForResult(intent, 0);

	}

}
