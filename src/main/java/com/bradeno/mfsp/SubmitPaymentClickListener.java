/*
 * Click handler that checks the payment form on CopyOfAAPayNewActivity and hands the rest of the
 * work to SubmitPaymentThread. A reason is always required. When the bank-card radio button is
 * checked, a bank choice, account number and account name are required too. Each failure toasts
 * and stops. On success it shows a cancelable progress dialog and starts the thread with the three
 * edit fields.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

class SubmitPaymentClickListener implements OnClickListener {
	final CopyOfAAPayNewActivity activity;

	SubmitPaymentClickListener(CopyOfAAPayNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		EditText accountEdit = (EditText) activity
				.findViewById(R.id.et_aapay_account);
		EditText accountNameEdit = (EditText) activity
				.findViewById(R.id.et_aapay_accountname);
		EditText reasonEdit = (EditText) activity
				.findViewById(R.id.et_aapay_reason);
		if (reasonEdit.getText().toString().trim().length() == 0)
		{
			Toast.makeText(activity.activity, "请输入收款理由",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the bank-card choice needs account details; any other checked button skips these
		// checks.
		if (activity.payTypeGroup.getCheckedRadioButtonId() == R.id.rb_bankcard)
		{
			if (activity.bankSpinner.getSelectedItem() == null)
			{
				Toast.makeText(activity.activity, "请选择收款银行！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (accountEdit.getText().toString().trim().length() == 0)
			{
				Toast.makeText(activity.activity, "请输入收款银行账号！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (accountNameEdit.getText().toString().trim().length() == 0)
			{
				Toast.makeText(activity.activity, "请输入收款账户名！",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The dialog is stored before the thread starts because the thread dismisses
		// activity.progressDialog on every way out.
		activity.progressDialog = ProgressDialog.show(activity.activity,
				"请稍候", "正在加载中......", true, true);
		new SubmitPaymentThread(this, accountEdit, accountNameEdit, reasonEdit).start();
	}
}
