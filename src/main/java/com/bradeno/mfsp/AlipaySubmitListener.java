/*
 * Checks the payment-account form on click and reports the first failure through
 * activity.lastMessage and handler code -1. If every check passes, it shows a progress dialog and
 * starts AlipaySignThread. The checks run in order: an account in e-mail form, a limit of at most
 * 5000 for type "0", a new limit of at most 5000 for type "2", then a 6-character password.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

class AlipaySubmitListener implements View.OnClickListener {

	final AlipayInfoActivity activity;

	AlipaySubmitListener(AlipayInfoActivity alipayInfoActivity) {
		activity = alipayInfoActivity;
	}

	public void onClick(View v) {
		if (activity.emailEdit.getText().length() == 0) {
			activity.lastMessage = "请输入您的支付宝账号";
			activity.handler.sendEmptyMessage(-1);
			return;
		}

		if (! activity.emailEdit.getText().toString().matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
			activity.lastMessage = "支付宝账号应为电子邮件格式";
			activity.handler.sendEmptyMessage(-1);
			return;
		}

		if (activity.limitAmountEdit.getText().length() < 1 && activity.type.equals("0")) {
			activity.lastMessage = "请输入支付限额";
			activity.handler.sendEmptyMessage(-1);
			return;
		}

		// A parse failure is swallowed here, so only a parsable value above 5000 blocks submission
		// at this step.
		try {
			if (Double.parseDouble(activity.limitAmountEdit.getText().toString()) > 5000 && activity.type.equals("0")) {
				activity.lastMessage = "支付限额不能大于5000元";
				activity.handler.sendEmptyMessage(-1);
				return;
			}
		} catch (Exception e) {
		}

		if (activity.type.equals("2")) {
			if (activity.limitEdit.getText().length() < 1) {
				activity.lastMessage = "请输入修改的支付限额";
				activity.handler.sendEmptyMessage(-1);
				return;
			} else {
				try {
					if (Double.parseDouble(activity.limitEdit.getText().toString()) > 5000) {
						activity.lastMessage = "修改的支付限额不能大于5000元";
						activity.handler.sendEmptyMessage(-1);
						return;
					}
				} catch (Exception e) {
				}
			}
		}

		if (activity.pwdEdit.getText().length() < 1) {
			activity.lastMessage = "请输入交易密码";
			activity.handler.sendEmptyMessage(-1);
		} else {
			if (activity.pwdEdit.getText().length() != 6) {
				activity.lastMessage = "交易密码应为6位数字";
				activity.handler.sendEmptyMessage(-1);
			} else {
				String outPut = activity.pwdEdit.getOutput4()+"|"+activity.source;

				if (outPut == null || outPut.equals("")) {
					Toast.makeText(activity.activity, activity.activity.getString(R.string.input_pwd), Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is stored on the activity before the thread starts, because the
					// thread dismisses it on every path.
					activity.progressDialog = ProgressDialog.show(activity.activity, "请稍候", "正在处理......", true, true);

					Thread alipaythread = new AlipaySignThread(this);
					alipaythread.start();
				}
			}
		}
	}
}
