/*
 * Click listener for the UPNocardInfoActivity submit button. For the unsign type "3" it first asks
 * for confirmation in a custom dialog. Every other type submits at once.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

class NoCardUnsignClickListener implements View.OnClickListener
{
	final UPNocardInfoActivity activity;

	NoCardUnsignClickListener(UPNocardInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// Only unsigning needs confirmation. Signing and limit changes go straight to submit().
		if(activity.cardType.equals("3"))
		{
			LayoutInflater inflate = LayoutInflater
					.from(activity.activity);

			View window = inflate.inflate(
					R.layout.dlg_common, null);
			TextView tvTitle = (TextView) window.findViewById(R.id.title);
			TextView tvContent = (TextView) window
					.findViewById(R.id.content);
			tvTitle.setText("系统提示");
			tvContent.setText("终止掌钱账户在银联在线上的支付功能，停止在掌钱上使用银联在线业务？");
			// The positive button hands control to NoCardUnsignConfirmListener, which calls
			// submit(). The neutral button has no listener, so it only closes the dialog.
			new AlertDialog.Builder(activity.activity)
			.setView(window).setPositiveButton(
					"确定", new NoCardUnsignConfirmListener(this))
									.setNeutralButton(
											"取消", null).show();
		}
		else activity.submit();

	}

}
