package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

//无卡签约确认事件
class SplashNoCardDialogListener implements DialogInterface.OnClickListener {
	final SplashCheckRunnable parent;

	SplashNoCardDialogListener(SplashCheckRunnable splashcheckrunnable) {
		parent=splashcheckrunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Type "1" opens the signing form (type "0" shows an existing signing and needs its
		// upcardvo), and the splash screen is finished so back does not return to it.
		Intent intent = new Intent(parent.activity.activity, UPNocardInfoActivity.class);
		intent.putExtra("type", "1");
		parent.activity.startActivity(intent);
		parent.activity.finish();
		dialog.dismiss();
	}
}
