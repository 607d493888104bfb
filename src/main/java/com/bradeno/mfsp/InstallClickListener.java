/*
 * Starts installing the UnionPay plugin through UnionPayHelper, using the charge screen as
 * context; the which argument is ignored.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

import com.payplugin.UnionPayHelper;

/**
 * 提示框“确定”：安装银联支付控件
 */
class InstallClickListener implements DialogInterface.OnClickListener {
	final ChargeMoneyActivity1 activity;

	InstallClickListener(ChargeMoneyActivity1 activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		UnionPayHelper.installPlugin(activity);
	}
}
