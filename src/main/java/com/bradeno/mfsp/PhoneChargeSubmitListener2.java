/*
 * Validates the phone-charge form when submit is tapped, packs the choice into a PayPhoneFeeVO and
 * starts PayFeebyCSBActivity for payment under request code 2. A validation error is written to
 * activity.reserved and shown through handler code -1, and the method stops before any object is
 * built.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

import com.bradeno.mfsp.vo.PayPhoneFeeVO;
import com.bradeno.mfsp.vo.ProductPrice;

class PhoneChargeSubmitListener2 implements View.OnClickListener{
	
	final PhoneChargeConfirmActivity activity;
	
	PhoneChargeSubmitListener2(PhoneChargeConfirmActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if(activity.mobileInput.getText().toString().trim().length() == 0){
			activity.reserved = "请输入充值手机号！";
			activity.handler.sendEmptyMessage(-1);
			return;
		}
		String operator = activity.operatorSpinner.getSelectedItem().toString();
		String opValue = "";
		// The carrier name chosen in the spinner maps by substring to code 10, 20 or 30. A name
		// matching none of them leaves the operator code empty.
		if(operator.contains("移动"))
			opValue = "10";
		else if(operator.contains("联通"))
			opValue = "20";
		else if(operator.contains("电信"))
			opValue = "30";
		// The chosen amount is read back from the spinner's adapter, so that adapter must hold
		// ProductPrice items.
		ProductPrice price = (ProductPrice) activity.amountSpinner.getAdapter().getItem(activity.amountSpinner.getSelectedItemPosition());
		// Only stock status "00" can be bought; any other value blocks the order.
		if(!price.getStockStatus().equals("00")){
			activity.reserved = "当前商品已缺货，不能购买！";
			activity.handler.sendEmptyMessage(-1);
			return;
		}
		activity.payPhoneFeeVO = new PayPhoneFeeVO();
		activity.payPhoneFeeVO.setProductCode(price.getProductCode());
		activity.payPhoneFeeVO.setProductName(price.getProductName());
		activity.payPhoneFeeVO.setAmount(price.getAmount());
		activity.payPhoneFeeVO.setMobile(activity.mobileInput.getText().toString().trim());
		activity.payPhoneFeeVO.setOperator(opValue);
		// The payway extra of the launching intent picks the pay-way code: "up" gives 001 and
		// anything else gives 002. A missing payway extra throws.
		activity.payPhoneFeeVO.setPayWay(activity.activity.getIntent().getExtras().getString("payway").equals("up")? "001":"002");
		Intent intent = new Intent();
		intent.setClass(activity.activity, PayFeebyCSBActivity.class);
		intent.putExtra("feetype", "phone");
		intent.putExtra("payPhoneFeeVO", activity.payPhoneFeeVO);
		activity.startActivityForResult(intent, 2);
	}
}
