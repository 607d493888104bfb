/*
 * Updates the product description when the spinner selection changes. It shows the sale price and
 * appends 缺货 unless the stock flag is "00"; for example, price 9.85 out of stock reads
 * (售价：9.85元，缺货).
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.AdapterView;

import com.bradeno.mfsp.vo.FormDataVO;

/**
 * 商品类别选择监听器
 */

class ProductSelectListener implements AdapterView.OnItemSelectedListener{

	final GameCardChargeActivity activity;
	
	ProductSelectListener(GameCardChargeActivity activity){
		this.activity = activity;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int postion, long id) {
		FormDataVO vo = (FormDataVO) activity.gameSpinner.getSelectedItem();
		
		activity.setProductDesc("(售价：" + vo.getTime() + "元" 
						+ ((vo.getMemo() != null && vo.getMemo().equals("00"))?"":"，缺货")+")");
	}
	
	/**
	 * When nothing is selected, the description is left unchanged.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
