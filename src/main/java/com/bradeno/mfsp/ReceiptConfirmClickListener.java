/*
 * Click listener for one collection row. It shows a confirm dialog quoting the row's amount text,
 * and on 确定 hands the row's button and status view to PayPowerFeeConfirmListener. 取消 only closes
 * the dialog.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 确认催收按钮点击监听
 */
class ReceiptConfirmClickListener implements View.OnClickListener {
	final AAReceiveDetailHandler owner;
	private final TextView		amountView;
	private final Button		confirmButton;
	private final TextView		statusView;

	ReceiptConfirmClickListener(AAReceiveDetailHandler owner, TextView amountView,
			Button confirmButton, TextView statusView) {
		this.owner = owner;
		this.amountView = amountView;
		this.confirmButton = confirmButton;
		this.statusView = statusView;
	}

	@Override
	public void onClick(View viw) {
		// Inflated with a null parent because the AlertDialog supplies the container.
		View confirmView = owner.activity.inflater.inflate(R.layout.dlg_common, null);
		TextView confirmTitle = (TextView) confirmView.findViewById(R.id.title);
		TextView confirmContent = (TextView) confirmView.findViewById(R.id.content);
		confirmTitle.setText("确认催收");
		confirmContent.setText("确认催收【" + amountView.getText().toString() + "】吗？");
		// Built on owner.activity.activity; this listener and the row's button and status view go
		// to the confirm listener.
		new AlertDialog.Builder(owner.activity.activity).setView(confirmView)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定",
						new PayPowerFeeConfirmListener(this, confirmButton, statusView))
				.show();
	}
}
