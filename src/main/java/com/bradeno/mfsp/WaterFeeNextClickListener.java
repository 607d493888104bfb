/*
 * Opens the CSB payment screen for water fees when the payable amount is positive, passing feetype
 * "water" and the waterFeeVo, for result with request code 2.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 水费缴费页面的缴费按钮点击监听
 */
class WaterFeeNextClickListener implements View.OnClickListener {
	final PayLSJWaterFeeActivity2 activity;

	WaterFeeNextClickListener(PayLSJWaterFeeActivity2 act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		try {
			// A payable amount of 0 or less only shows a toast, while a null or non-numeric amount
			// throws and the catch shows a data-error toast.
			if (Double.parseDouble(activity.waterFeeVo.getPayableAmount()) <= 0) {
				Toast.makeText(activity.self, "应缴金额为0，暂时不需要缴费！", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(activity.self, PayFeebyCSBActivity.class);
				// 跳转到缴费界面
				intent.putExtra("feetype", "water");
				intent.putExtra("payWaterFeeVO", activity.waterFeeVo);
				activity.startActivityForResult(intent, 2);
			}
		} catch (Exception e) {
			Toast.makeText(activity.self, "缴水费数据有误，请重新获取！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
