/*
 * Asks for confirmation before closing an AA receipt, using a dialog inflated from the shared
 * dlg_common layout with its title and content text filled in. Cancel only closes the dialog.
 * Confirm hands control to ConfirmDialogClickListener, which is given this listener.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class CloseReceiptClickListener implements View.OnClickListener {
	final AAReceiveDetailActivity activity;
	CloseReceiptClickListener(AAReceiveDetailActivity activity){
		this.activity = activity;
	}
	public void onClick(View view) {
		View v = activity.inflater.inflate(R.layout.dlg_common, null);
		TextView title = (TextView)v.findViewById(R.id.title);
		TextView content = (TextView)v.findViewById(R.id.content);
		title.setText("关闭收款");
		content.setText("关闭收款后，其他AA成员不需要再向你付款，确认关闭吗？");
		new AlertDialog.Builder(activity.activity)
		.setView(v)
		.setNegativeButton("取消", null)
		.setPositiveButton("确定", new ConfirmDialogClickListener(this))
		.show();
	}
}
