/*
 * Checkbox listener that shows the ll_shortmsg layout of FlashTrans_InActivity when SMS notice is
 * checked and sets it to GONE, taking no space, when unchecked; the layout is looked up again on
 * every change.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * 转账转入转账信息，设置短信通知和不短信通知的监听。
 */
class ShortMsgCheckListener implements CompoundButton.OnCheckedChangeListener {

	final FlashTrans_InActivity activity;

	ShortMsgCheckListener(FlashTrans_InActivity oti) {
		this.activity = oti;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		LinearLayout shortMessageLayout = (LinearLayout) activity
				.findViewById(R.id.ll_shortmsg);

		if (isChecked) {

			shortMessageLayout.setVisibility(View.VISIBLE);

		} else {

			shortMessageLayout.setVisibility(View.GONE);
		}
	}
}
