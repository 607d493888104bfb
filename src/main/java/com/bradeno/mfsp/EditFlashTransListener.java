/*
 * Click listener on the confirm screen that opens FlashTransActivity, passing the TransferRequest
 * given at construction under the flashtransvo extra.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

import com.bradeno.mfsp.vo.TransferRequest;

/**
 * 提交信息界面，携带转账信息进入转账界面的事件监听处理类。
 */
class EditFlashTransListener implements View.OnClickListener {

	final FlashTrans_ConformActivity activity;

	private final TransferRequest flashTransVo;

	EditFlashTransListener(FlashTrans_ConformActivity activity,
			TransferRequest flashTransVo) {
		this.activity = activity;
		this.flashTransVo = flashTransVo;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity.activity, FlashTransActivity.class);

		// FlashTransRequestThread reads this same key back from the activity's Intent, so both
		// must stay equal.
		intent.putExtra("flashtransvo", flashTransVo);

		activity.startActivity(intent);

	}

}
