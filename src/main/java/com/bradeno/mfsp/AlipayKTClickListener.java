/*
 * Choice and next-button handling for AlipayKTActivity. A choice's label or icon checks that icon,
 * unchecks the others and stores signState as 0, 1 or 2. Next reports an error through the
 * handler's -1 case while signState is -1. Otherwise it loads the contract info first when
 * alipayVo is null, or handles the status at once when alipayVo is already loaded.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.ImageView;

class AlipayKTClickListener implements View.OnClickListener {
	final AlipayKTActivity activity;

	AlipayKTClickListener(AlipayKTActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// 选择签约
		if (view.getId() == R.id.tv_sign || view.getId() == R.id.iv_sign) {
			((ImageView) activity.findViewById(R.id.iv_sign))
					.setBackgroundResource(R.drawable.checked);
			((ImageView) activity.findViewById(R.id.iv_unsign))
					.setBackgroundResource(R.drawable.unchecked);
			((ImageView) activity.findViewById(R.id.iv_change))
					.setBackgroundResource(R.drawable.unchecked);
			activity.signState = "0";
		}
		// 选择解除
		else if (view.getId() == R.id.tv_unsign || view.getId() == R.id.iv_unsign) {
			((ImageView) activity.findViewById(R.id.iv_unsign))
					.setBackgroundResource(R.drawable.checked);
			((ImageView) activity.findViewById(R.id.iv_sign))
					.setBackgroundResource(R.drawable.unchecked);
			((ImageView) activity.findViewById(R.id.iv_change))
					.setBackgroundResource(R.drawable.unchecked);
			activity.signState = "1";
		}
		// 选择修改
		else if (view.getId() == R.id.tv_change || view.getId() == R.id.iv_change) {
			((ImageView) activity.findViewById(R.id.iv_unsign))
					.setBackgroundResource(R.drawable.unchecked);
			((ImageView) activity.findViewById(R.id.iv_sign))
					.setBackgroundResource(R.drawable.unchecked);
			((ImageView) activity.findViewById(R.id.iv_change))
					.setBackgroundResource(R.drawable.checked);
			activity.signState = "2";
		}
		// 下一步
		else if (view.getId() == R.id.btn_next) {
			// 没有选择签约或解约的情况下
			if (activity.signState.equals("-1")) {
				activity.message = "请选择网上支付签约、修改限额或者解除操作。";
				activity.handler.sendEmptyMessage(-1);
			} else {
				// alipayVo is null again after AlipayKTDialogListener uses it or
				// AlipayKTSignThread fails, so the next click calls loadData rather than
				// handleSignStatus.
				if (activity.alipayVo == null) {
					activity.loadData();
				} else {
					activity.handleSignStatus();
				}
			}
		}
	}
}
