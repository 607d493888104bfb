/*
 * Click handler on step three that reports failed amount checks according to the fail state given
 * at construction. States "1" to "3" show a non-cancelable centred dialog whose OK goes to
 * ResetTradeStepClickListener with the same state. Any other value goes straight to step four with
 * the order id and finishes this screen.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

class ResetTradePwd3RetryClickListener implements View.OnClickListener {
	final ResetTradePwdActivity3 parent;
	private final String failState;

	ResetTradePwd3RetryClickListener(ResetTradePwdActivity3 parent, String failState) {
		this.parent = parent;
		this.failState = failState;
	}

	@Override
	public void onClick(View v) {
		String retryMsg;
		// failState must be non-null, since equals is called on it.
		if (failState.equals("1")) {
			retryMsg = "您已验证金额失败一次，还有两次验证机会。";
		}
		else if (failState.equals("2")) {
			retryMsg = "您验证金额失败已达两次，还有一次验证机会。";
		}
		else if (failState.equals("3")) {
			retryMsg = "您验证金额失败已达三次，请重新申请交易密码重置。";
		}
		else {
			Intent intent = new Intent(parent.activity, ResetTradePwdActivity4.class);
			intent.putExtra("resetorderid", parent.resetOrderId);
			parent.startActivityForResult(intent, 2);
			parent.finish();
			return;
		}
		View layout = LayoutInflater.from(parent.activity).inflate(R.layout.dlg_common, null);
		TextView title = (TextView) layout.findViewById(R.id.title);
		TextView content = (TextView) layout.findViewById(R.id.content);
		title.setText("密码重置");
		content.setText(retryMsg);
		// Not cancelable, so the dialog can only be left through OK and its listener.
		AlertDialog dialog = new AlertDialog.Builder(parent.activity).setView(layout).setCancelable(false).setPositiveButton("确定", new ResetTradeStepClickListener(this, failState)).create();
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
	}
}
