/*
 * Handles taps on the popup menu list of FlashTrans_InActivity: it reads the tapped LabeledCount
 * from the list's own adapter, toasts its label and closes menuWindow, and for position 1 it also
 * opens TransferRecordsActivity with a fixed tradecode extra.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bradeno.mfsp.vo.LabeledCount;

/**
 * 弹出菜单列表项点击，关闭弹出菜单。
 */
class BankRecordItemClickListener implements AdapterView.OnItemClickListener {

	final FlashTrans_InActivity activity;

	/** 菜单列表视图 */
	private final ListView listView;

	BankRecordItemClickListener(FlashTrans_InActivity activity,
			ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {

		LabeledCount menuItem = (LabeledCount) (listView.getAdapter()
				.getItem(position));

		Toast.makeText(activity.activity, menuItem.getLabel(),
				Toast.LENGTH_SHORT).show();

		activity.menuWindow.dismiss();

		// Position 0 only closes the menu, and any position other than 0 or 1 does nothing beyond
		// the toast and the dismissal.
		switch (position) {
		case 0:
			break;
		case 1:
			Intent senIntent = new Intent();
			senIntent.setClass(activity.activity,
					TransferRecordsActivity.class);
			senIntent.putExtra("tradecode", "731159");

			activity.startActivity(senIntent);

			break;

		}

	};
}
