/*
 * Fills the bank selector from the bank chosen in a dialog. The chosen item's title becomes the
 * visible text and its code is stored as the view's tag.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

import com.bradeno.mfsp.vo.SelectableItem;

/**
 * which indexes bankList directly, so the dialog items must follow bankList order.
 */
class BankSelectDialogListener
 implements DialogInterface.OnClickListener {
	final TransferActivity1 activity;

	BankSelectDialogListener(TransferActivity1 activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.bankSpinner
				.setText(((SelectableItem) this.activity.bankList
						.get(which)).getTitle());
		// The tag keeps the bank code apart from the displayed title.
		this.activity.bankSpinner
				.setTag(((SelectableItem) this.activity.bankList
						.get(which)).getCode());
	}
}
