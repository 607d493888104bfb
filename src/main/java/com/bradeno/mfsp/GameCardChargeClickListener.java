/*
 * Validates the purchase quantity and selected game card when the buy button is clicked, then
 * opens the payment screen. Every rejection stores a message on the activity and sends -1 to its
 * handler, which shows it as a dialog. Only input that passes every check reaches
 * startActivityForResult with request code 2.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

import com.bradeno.mfsp.vo.FormDataVO;

/**
 * 购买游戏点卡事件监听器
 */

class GameCardChargeClickListener implements View.OnClickListener{

	final GameCardChargeActivity activity;

	GameCardChargeClickListener(GameCardChargeActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		int count = 0;

		if (activity.cardCountEdit.getText().length() == 0) {
			activity.message = "请输入购买数量";
			activity.handler.sendEmptyMessage(-1);
		} else {
			activity.gameCard = (FormDataVO) activity.gameSpinner.getSelectedItem();
			if (activity.gameCard == null) {
				activity.message = "当前无产品信息，请稍后重试！";
				activity.handler.sendEmptyMessage(-1);
				return;
			}
			
			// Only a memo of "00" counts as in stock. This matches the flag ProductListThread
			// copies from oosflag.
			if(!activity.gameCard.getMemo().equals("00")){
				activity.message = "当前商品已缺货，不能购买";
				activity.handler.sendEmptyMessage(-1);
				
				return;
			}

			try {
				count = Integer.parseInt(activity.cardCountEdit.getText().toString().trim());
				
				if (count <= 0) {
					activity.message = "最少购买一张";
					activity.handler.sendEmptyMessage(-1);
					return;
				}

				if (count > 5) {
					activity.message = "单次购买数量不能超过5张";
					activity.handler.sendEmptyMessage(-1);
					return;
				}
				
				// Remark holds the total price: the count times the unit price kept in the time
				// field, to two decimals. For example, 3 cards at 9.85 gives "29.55". A
				// non-numeric price also lands in the catch below.
				activity.gameCard.setRemark(String.format("%.2f", count * Double.parseDouble(activity.gameCard.getTime())));
			} catch (Exception e) {
				activity.message = "购买数量格式错误";
				activity.handler.sendEmptyMessage(-1);
				return;
			}

			// Status carries the quantity exactly as typed, trimmed.
			activity.gameCard.setReason("001");
			activity.gameCard.setStatus(activity.cardCountEdit.getText().toString().trim());

			Intent intent = new Intent();

			intent.setClass(activity.activity, PayFeebyCSBActivity.class);
			intent.putExtra("feetype", "game");
			intent.putExtra("paygamevo", activity.gameCard);

			activity.startActivityForResult(intent, 2);
		}
	}
}
