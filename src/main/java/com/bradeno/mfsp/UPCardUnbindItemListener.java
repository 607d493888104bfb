/*
 * Handles two card rows with opposite preconditions: row 0 (unbind) needs a stored device id, and
 * row 1 (bind) needs none. Both rows open their screens with request code 2, and a refused action
 * is explained by a toast.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;

class UPCardUnbindItemListener implements AdapterView.OnItemClickListener {
	final UPCardActivity2 activity;

	UPCardUnbindItemListener(UPCardActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (position == 0) {
			// Unbinding is refused when the device id is null or empty.
			if (AppConstants.deviceId == null
					|| AppConstants.deviceId.equals("")) {
				Toast.makeText(activity.activity, "当前没有银行卡，不能执行撤销操作！",
						Toast.LENGTH_SHORT).show();
			} else {

				Intent intent = new Intent();
				intent.setClass(activity.activity, UnBindUPCardActivity.class);
				activity.startActivityForResult(intent, 2);
			}

		} else if (position == 1) {

			// Binding is allowed only when the id is null or empty. With a card present, the user
			// is told to unbind first.
			if (AppConstants.deviceId == null
					|| AppConstants.deviceId.equals("")) {

				Intent intent = new Intent();
				intent.setClass(activity.activity, BindUPCardActivity.class);
				activity.startActivityForResult(intent, 2);
			} else {

				Toast.makeText(activity.activity, "请先撤销我的银行卡！",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

}
