/*
 * Submit handler of the transfer-out screen. It requires a card number, an amount and a password,
 * posting -1 with a prompt for the first empty one. It then builds a new TransferRequest with the
 * sender card, selected bank, amount, session key and encrypted card PIN, and passes it to
 * FlashTrans_InActivity under flashtransvo.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.vo.JNIVO;
import com.bradeno.mfsp.vo.SelectableItem;
import com.bradeno.mfsp.vo.TransferRequest;

/**
 * 提交按钮事件处理类。
 */
class OutSubmitListener implements View.OnClickListener {

	final FlashTrans_OutActivity activity;

	OutSubmitListener(FlashTrans_OutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.cardNoEdit.getText().length() == 0) {
			activity.errorMessage = "请输入转出银行卡号！";
			activity.handler.sendEmptyMessage(-1);
		} else if (activity.transAmountEdit.getText().length() == 0) {
			activity.errorMessage = "请输入转出金额！";
			activity.handler.sendEmptyMessage(-1);
		} else if (activity.passwordEdit.getText().length() == 0) {
			activity.errorMessage = "请输入转出银行卡密码！";
			activity.handler.sendEmptyMessage(-1);
		} else {

			TransferRequest transferRequest = new TransferRequest();

			transferRequest
					.setFromBankCard(activity.cardNoEdit.getText().toString());

			transferRequest
					.setFromBankName(((SelectableItem) activity.bankSpinner
							.getSelectedItem()).getTitle());
			transferRequest.setFromBankNo(((SelectableItem) activity.bankSpinner
					.getSelectedItem()).getCode());
			// The amount is kept here as the typed text, and FlashTransRequestThread later
			// overwrites transferMoney with the padded hundredths value.
			transferRequest.setTransferMoney(
					activity.transAmountEdit.getText().toString());

			transferRequest.setOpenMobileFrom(AppConstants.session
					.getSessionKey());

			transferRequest.setExtraThree("");

			// The password is trimmed before getEncryptCode, while the length check above counts
			// spaces, so a password made only of spaces passes that check.
			transferRequest.setBankPin(new JNIVO().getEncryptCode(activity.passwordEdit.getText().toString().trim()));

			Intent intent = new Intent(activity.activity,
					FlashTrans_InActivity.class);

			intent.putExtra("flashtransvo", transferRequest);

			activity.startActivity(intent);

		}
	}
}
