package com.bradeno.mfsp;

import android.content.DialogInterface;

import com.bradeno.mfsp.vo.SelectableItem;

/**
 * paramInt indexes bankList directly, so the dialog items must follow bankList order.
 */
class BankSelectDialogListener
 implements DialogInterface.OnClickListener {
	final TransferActivity1 activity;

	BankSelectDialogListener(TransferActivity1 paramTransferActivity1) {
		this.activity = paramTransferActivity1;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		this.activity.bankSpinner
				.setText(((SelectableItem) this.activity.bankList
						.get(paramInt)).getTitle());
		// The view shows the title and keeps the bank code in the tag.
		this.activity.bankSpinner
				.setTag(((SelectableItem) this.activity.bankList
						.get(paramInt)).getCode());
	}
}
