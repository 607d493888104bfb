/*
 * Handles the three radio-style choices and the next button of AlipayKTActivityBack. Tapping a
 * choice's label or icon checks that icon, unchecks the other two and records the choice in
 * signState as 0 (sign), 1 (release) or 2 (change). Next refuses to go on while signState is still
 * -1. Otherwise it opens AlipayInfoActivity with the choice as the type extra and finishes this
 * screen.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

class AlipayKTBackClickListener implements View.OnClickListener {
	final AlipayKTActivityBack activity;

	AlipayKTBackClickListener(AlipayKTActivityBack activity) {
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
				Toast.makeText(activity.activity,
						"请选择快捷支付签约或者解除操作。", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(activity.activity, AlipayInfoActivity.class);
				intent.putExtra("type", activity.signState);
				activity.startActivity(intent);
				// Finishing removes this screen, so going back from AlipayInfoActivity does not
				// return here.
				activity.finish();
			}
		}
	}
}
