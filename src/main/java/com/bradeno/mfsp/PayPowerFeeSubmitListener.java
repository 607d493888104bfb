/*
 * Checks the power-bill form, then starts PowerFeeQueryThread with a fresh PayOrderVO in
 * activity.feeVO. An empty user number or an unticked agreement box shows a toast and starts
 * nothing.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.vo.PayOrderVO;

class PayPowerFeeSubmitListener implements View.OnClickListener {
	final PayPowerFeeActivity activity;

	PayPowerFeeSubmitListener(PayPowerFeeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.powerNoInput.getText().length() == 0) {
			Toast.makeText(activity.context, "请输入电费单用户编号", Toast.LENGTH_SHORT).show();
		} else if (!activity.treatyCheck.isChecked()) {
			Toast.makeText(activity.context, activity.context.getString(R.string.read_agreement), Toast.LENGTH_SHORT).show();
		} else {
			// A new PayOrderVO replaces any left from an earlier query, and it is in place before
			// the thread starts.
			activity.feeVO = new PayOrderVO();
			activity.progressDialog = ProgressDialog.show(activity.context, "请稍候", "正在加载中......", true, true);
			new PowerFeeQueryThread(this).start();
		}
	}
}
