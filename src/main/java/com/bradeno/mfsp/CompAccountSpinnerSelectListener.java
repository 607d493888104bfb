/*
 * Copies the spinner's selected bank into bankNameEdit: the title becomes the visible text and the
 * code is stored as the view's tag.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.AdapterView;

import com.bradeno.mfsp.vo.SelectableItem;

class CompAccountSpinnerSelectListener implements
		android.widget.AdapterView.OnItemSelectedListener {
	final TransfertoCompAccountActivity activity;

	CompAccountSpinnerSelectListener(TransfertoCompAccountActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String value = ((SelectableItem) activity.bankSpinner.getAdapter()
				.getItem(position)).getTitle();
		activity.bankNameEdit.setText(value);
		value = ((SelectableItem) activity.bankSpinner.getAdapter().getItem(
				position)).getCode();
		activity.bankNameEdit.setTag(value);
	}

	/**
	 * With no selection, the prompt text is restored and the tag is set to null, dropping the
	 * previous bank code.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
		activity.bankNameEdit.setText("请选择银行");
		activity.bankNameEdit.setTag(null);
	}
}
