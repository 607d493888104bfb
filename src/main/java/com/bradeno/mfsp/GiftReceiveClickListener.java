/*
 * Accepts a gift after checking that a message was typed. An empty message shows a dialog and
 * stops; otherwise receive is called with the accept code 15001.
 */
package com.bradeno.mfsp;

import android.view.View;

import com.bradeno.mfsp.helper.DialogHelper;

/**
 * 礼金接收点击事件
 */

class GiftReceiveClickListener implements View.OnClickListener{

	final GiftReceiveDetailActivity activity;
	
	GiftReceiveClickListener(GiftReceiveDetailActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if(activity.receiveSayEdit.getText().length() == 0){
			DialogHelper.showMessageDialog(activity.activity, "系统提示", "请输入留言", false);
			return;
		}
		
		activity.receive("15001");		//接收礼金
	}
}
