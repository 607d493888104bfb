/*
 * Copies the bank spinner's choice into the bank field: the item's title becomes the visible text
 * and its code is kept as the view's tag.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.AdapterView;

import com.bradeno.mfsp.vo.SelectableItem;

class BankSpinnerSelectListener implements
		AdapterView.OnItemSelectedListener {
	final TransfertoBankActivity activity;

	BankSpinnerSelectListener(TransfertoBankActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String value = ((SelectableItem) activity.bankSpinner.getAdapter()
				.getItem(position)).getTitle();
		activity.bankEdit.setText(value);
		value = ((SelectableItem) activity.bankSpinner.getAdapter().getItem(
				position)).getCode();
		activity.bankEdit.setTag(value);
	}

	/**
	 * With nothing selected, the prompt text returns and the tag is cleared to null, so no stale
	 * bank code stays attached.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
		activity.bankEdit.setText("请选择银行");
		activity.bankEdit.setTag(null);
	}
}
