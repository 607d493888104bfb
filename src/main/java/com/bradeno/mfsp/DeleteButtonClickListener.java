/*
 * Handles the delete button that a left swipe reveals on a row. It builds a non-cancelable confirm
 * dialog from dlg_common that names the contact at the stored position. On confirm, the same
 * position is handed to DeleteConfirmListener2.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

class DeleteButtonClickListener implements View.OnClickListener {
	final ListTouchListener touchListener;

	/**
	 * The adapter position is captured at swipe time and read again when the dialog opens and when
	 * it is confirmed, so it assumes the list has not changed in between.
	 */
	private final int position;

	DeleteButtonClickListener(ListTouchListener touchListener,int position) {
		this.touchListener = touchListener;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		View dialogView = LayoutInflater.from(touchListener.activity.activity).inflate(R.layout.dlg_common,
				null);
		TextView title = (TextView) dialogView.findViewById(R.id.title);
		TextView content = (TextView) dialogView.findViewById(R.id.content);
		title.setText("系统提示");
		content.setText("确定删除联系人【"
				+ ((HashMap<String, String>) touchListener.activity.contactList
						.getAdapter().getItem(position )).get("name") + "】吗？");

		AlertDialog dialog = new AlertDialog.Builder(touchListener.activity.activity)
				.setView(dialogView).setCancelable(false)
				.setNegativeButton("取消", null).setPositiveButton("确定", new DeleteConfirmListener2(this, position))
				.create();

		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();

	}
}
