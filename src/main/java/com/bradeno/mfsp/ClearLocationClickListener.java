/*
 * Builds and shows a confirmation dialog when the clear-location control is tapped, inflating the
 * shared dlg_common layout and filling in its title and content labels. Only the positive button
 * goes further, through ClearLocationConfirmListener, which reaches the SettingActivity through
 * this listener's activity field. The negative button has a null listener, so pressing it only
 * closes the dialog.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class ClearLocationClickListener implements OnClickListener{
	
	final SettingActivity activity;
	
	ClearLocationClickListener(SettingActivity settingActivity){
		this.activity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		LayoutInflater mInflater = LayoutInflater.from(activity.activity);
		View view = mInflater.inflate(
				R.layout.dlg_common, null);
		TextView titleLabel = (TextView) view.findViewById(R.id.title);
		TextView contentLabel = (TextView) view.findViewById(R.id.content);
		titleLabel.setText("系统提示");
		contentLabel.setText("确认清除位置信息？");
		new AlertDialog.Builder(activity.activity)
				.setView(view)
				.setPositiveButton(
						"确定", new ClearLocationConfirmListener(this))
				.setNegativeButton("取消", null)
				.show();
	}
}
