/*
 * Sends an SMS to cusOpenMobile in the background. The text is the success template, then
 * expectedSmsCode, then the app footer.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.util.HttpsClient;

class SendShortMessageThread3 extends Thread {

	final SecretKeyActivity activity;

	SendShortMessageThread3(SecretKeyActivity activity_) {
		activity = activity_;
	}

	public void run() {
		try {
			HttpsClient
					.sendSms(
							activity.cusOpenMobile,
							activity.activity
									.getString(R.string.shortmess_send_succ_content)
									+ activity.expectedSmsCode
									+ activity.activity
											.getString(R.string.app_footname));
			activity.resultMessage = activity.activity
					.getString(R.string.shortmess_send_succ);
			// Success and failure both use message -1, so SecretKeyHandler shows either result in
			// the same dialog.
			activity.handler.sendEmptyMessage(-1);
		} catch (Exception ex) {
			activity.resultMessage = activity.activity
					.getString(R.string.shortmess_send_fail)
					+ activity.activity.getString(R.string.socket_erro);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
