/*
 * Checks the AA collection form and, when the required fields are filled, shows a cancelable
 * progress dialog and starts PaymentSubmitTask with the three edit fields. The reason is always
 * required. Bank, account number and account name are required only when the bank-card radio
 * button is checked. Each failed check shows one toast and stops at the first missing field.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 创建AA收款：确定按钮
 */
class AAPaySubmitClickListener implements View.OnClickListener {
	final AAPayNewActivity activity;

	AAPaySubmitClickListener(AAPayNewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		EditText accountEdit = (EditText) activity.findViewById(R.id.et_aapay_account);
		EditText accountNameEdit = (EditText) activity.findViewById(R.id.et_aapay_accountname);
		EditText reasonEdit = (EditText) activity.findViewById(R.id.et_aapay_reason);
		if (reasonEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(activity.activity, "请输入收款理由", Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.modeGroup.getCheckedRadioButtonId() == R.id.rb_bankcard) {
			if (activity.bankSpinner.getSelectedItem() == null) {
				Toast.makeText(activity.activity, "请选择收款银行！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (accountEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(activity.activity, "请输入收款银行账号！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (accountNameEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(activity.activity, "请输入收款账户名！", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Stored on the activity and shown before the task starts, so the task can dismiss it.
		activity.progressDialog = ProgressDialog.show(activity.activity, "请稍候", "正在加载中......", true, true);
		new PaymentSubmitTask(this, accountEdit, accountNameEdit, reasonEdit).start();
	}
}
