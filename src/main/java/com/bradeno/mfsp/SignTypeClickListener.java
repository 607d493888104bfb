/*
 * Turns a tap on a payment row into SignTypeActivity.loadData: the rl_zfb row passes menu id
 * 210122 and the rl_up row 210121.
 */
package com.bradeno.mfsp;

import android.view.View;

/**签约方式点击事件*/
class SignTypeClickListener implements View.OnClickListener {
	final SignTypeActivity activity;

	SignTypeClickListener(SignTypeActivity signTypeActivity) {
		activity=signTypeActivity;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.rl_zfb){
			activity.loadData("210122");
		}else if(v.getId() == R.id.rl_up){
			activity.loadData("210121");
		}
	}
}
