/*
 * Submit handler of the transfer-in screen. It requires a card number and an account name and,
 * when the SMS box is checked, a mobile number and a message text, posting -1 with a prompt for
 * the first empty field. Otherwise it adds the receiving card, name, selected bank and SMS
 * settings to the TransferRequest from this screen's Intent and forwards it to
 * FlashTrans_ConformActivity.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

import com.bradeno.mfsp.vo.SelectableItem;
import com.bradeno.mfsp.vo.TransferRequest;

/**
 * 提交按钮事件处理类。
 */
class InSubmitListener implements View.OnClickListener {

	final FlashTrans_InActivity activity;

	InSubmitListener(FlashTrans_InActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.cardNoEdit.getText().length() == 0) {
			activity.errorMessage = "请输入转入银行卡号！";
			activity.handler.sendEmptyMessage(-1);
		} else if (activity.accountNameEdit.getText().length() == 0) {
			activity.errorMessage = "请输入转入账户名！";
			activity.handler.sendEmptyMessage(-1);
		} else {

			// 判断短信检验
			if (activity.shortMsgCheckBox.isChecked()) {
				// 选择短信时，判断内容
				if (activity.shortMsgMobileEdit.getText().length() == 0) {
					activity.errorMessage = "请输入接收短信号码！";
					activity.handler.sendEmptyMessage(-1);
					// Returning here stops the submit before the request is touched.
					return;
				} else if (activity.shortMsgEdit.getText().length() == 0) {
					activity.errorMessage = "请输入短信内容！";
					activity.handler.sendEmptyMessage(-1);
					return;

				}
			}

			// This request was built by OutSubmitListener and already holds the sender fields, so
			// this screen only adds the receiving side.
			Intent intent = activity.activity.getIntent();
			TransferRequest transferRequest = (TransferRequest) intent
					.getSerializableExtra("flashtransvo");

			transferRequest
					.setBankCard(activity.cardNoEdit.getText().toString());
			transferRequest
					.setBankCusName(activity.accountNameEdit.getText().toString());
			// The message text and mobile number are copied even when SMS is off, and the send
			// flag below is 00 when the box is checked and 01 when it is not.
			transferRequest.setMsgInfo(activity.shortMsgEdit
					.getText().toString());

			transferRequest.setBankName(((SelectableItem) activity.bankSpinner
					.getSelectedItem()).getTitle());
			transferRequest.setBankNo(((SelectableItem) activity.bankSpinner
					.getSelectedItem()).getCode());

			transferRequest
					.setMsgSendFlag(activity.shortMsgCheckBox.isChecked() ? "00"
							: "01");
			transferRequest.setRecMobileNo(activity.shortMsgMobileEdit
					.getText().toString());

			Intent intent2 = new Intent(activity.activity,
					FlashTrans_ConformActivity.class);

			intent2.putExtra("flashtransvo", transferRequest);

			activity.startActivity(intent2);

		}

	}

}
