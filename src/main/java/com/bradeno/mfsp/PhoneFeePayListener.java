/*
 * Validates the top-up form in order and toasts the first failing check: agreement ticked, number
 * length 11 or 8, amount present, amount at least 0.01. When all checks pass it shows a progress
 * dialog and starts PayPhoneFeeQueryThread, which is given this listener.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.util.StringUtil;

class PhoneFeePayListener implements View.OnClickListener {
	final PayPhoneFeeActivity activity;

	PhoneFeePayListener(PayPhoneFeeActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {

		if (!activity.treatyCheck.isChecked()) {
			Toast.makeText(activity.context, activity.context.getString(R.string.read_agreement),
					Toast.LENGTH_SHORT).show();
		} else if ((activity.teleNoInput.length() != 11)
				&& (activity.teleNoInput.length() != 8)) {
			Toast.makeText(activity.context, activity.context.getString(R.string.wrong_phoneno),
					Toast.LENGTH_SHORT).show();
		} else if (activity.amountInput.length() < 1) {
			Toast.makeText(activity.context, activity.context.getString(R.string.pay_amount_empty), Toast.LENGTH_SHORT)
					.show();
		} else if (StringUtil.parseAmount(activity.amountInput.getText().toString()) < 0.01) {
			Toast.makeText(activity.context, activity.context.getString(R.string.pay_amount_erro),
					Toast.LENGTH_SHORT).show();
		} else {
			// Stored in activity.progressDialog; the last two arguments make it indeterminate and
			// cancellable.
			activity.progressDialog = ProgressDialog.show(activity.context, "请稍候",
					"正在加载......", true, true);
			new PayPhoneFeeQueryThread(this).start();
		}
	}
}
