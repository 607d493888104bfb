/*
 * Builds a TransferOrder from the serialized "payitem" map that started AAPayDetailActivity and
 * opens PayFeebyCSBActivity with it as "aapayvo".
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.vo.TransferOrder;

/**
 * AA付款：以本项为订单进入付款确认（aapay）
 */
class PayClickListener implements View.OnClickListener {
	final AAPayDetailActivity activity;

	PayClickListener(AAPayDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Assumes the launch intent carried a "payitem" map; each value is cast to String, so it
		// must be a String or null.
		HashMap payItem = (HashMap) activity.getIntent().getExtras().getSerializable("payitem");
		TransferOrder vo = new TransferOrder();
		vo.setOpenMobileFrom(AppConstants.session.getMobile());
		vo.setOpenMobileTo((String) payItem.get("transmobile"));
		vo.setRemarkA((String) payItem.get("transmobilename"));
		vo.setTransferMoney((String) payItem.get("transamount"));
		// RemarkB gets a fixed code and RemarkC an empty string instead of values from the item.
		vo.setRemarkB("731158");
		vo.setRemarkC("");
		vo.setOrderId((String) payItem.get("transorder"));
		vo.setTransSeq((String) payItem.get("transseq"));
		vo.setTransType((String) payItem.get("transtype"));
		vo.setBankNo((String) payItem.get("transbankcode"));
		vo.setBankCard((String) payItem.get("transcard"));
		vo.setBankCusName((String) payItem.get("transname"));
		vo.setBankName((String) payItem.get("transbankname"));

		Intent intent = new Intent();
		intent.setClass(activity.activity, PayFeebyCSBActivity.class);
		intent.putExtra("aapayvo", vo);
		intent.putExtra("feetype", "aapay");
		// Request code 2 routes the payment screen's result back to AAPayDetailActivity's
		// onActivityResult.
		activity.startActivityForResult(intent, 2);
	}
}
