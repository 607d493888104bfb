/*
 * On click, builds a SimpleTransferOrder from the confirmed order record and the session mobile,
 * then starts PayFeebyCSBActivity with it under request code 2, so the result returns to
 * CashPayConfirmActivity.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.vo.DataRecord;
import com.bradeno.mfsp.vo.SimpleTransferOrder;

class CashPayConfirmNextListener implements View.OnClickListener {
	CashPayConfirmNextListener(CashPayConfirmActivity activity,
			DataRecord orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	public void onClick(View v) {
		SimpleTransferOrder transferVo = new SimpleTransferOrder();
		transferVo.setRemarkB("731155");
		transferVo.setRemarkC("");
		transferVo.setOpenMobileFrom(AppConstants.session.getMobile());
		// The record's note supplies the transfer amount and its name the receiving mobile; the
		// bank fields are set to empty strings below.
		transferVo.setTransferMoney(this.orderInfo.getNote());
		transferVo.setOpenMobileTo(this.orderInfo.getName());
		// Keeps the text of the record's value before its first '(', so "ABC(xyz)" gives "ABC";
		// the value must contain '(' or substring throws.
		transferVo.setRemarkA(this.orderInfo.getValue().substring(0,
				this.orderInfo.getValue().indexOf("(")));
		transferVo.setTransType("00");

		transferVo.setBankCard("");
		transferVo.setBankCusName("");
		transferVo.setBankName("");
		transferVo.setBankNo("");
		Intent i = new Intent();
		i.putExtra("transfervo", transferVo);
		i.putExtra("feetype", "transfer");
		i.setClass(activity.activity, PayFeebyCSBActivity.class);
		activity.startActivityForResult(i, 2);
	}

	private final DataRecord orderInfo;
	final CashPayConfirmActivity activity;
}
