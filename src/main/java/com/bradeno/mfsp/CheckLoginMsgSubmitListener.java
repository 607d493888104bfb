/*
 * Ends the screen with result code 2, returning the typed SMS code untrimmed under shortmsg
 * without checking whether it is empty.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class CheckLoginMsgSubmitListener implements View.OnClickListener {
	final CheckLoginMsgActivity activity;

	CheckLoginMsgSubmitListener(CheckLoginMsgActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("shortmsg", activity.smsInput.getText().toString());
		activity.setResult(2, intent);
		activity.finish();
	}
}
