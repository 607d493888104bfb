/*
 * Splits the total amount evenly and writes the share into every row's amount field. Before that
 * it checks, in order, that a total is entered, that member rows exist, that the total parses,
 * that it is nonzero and that it is at most 100000.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * AA收款总金额平均按钮事件
 */

class AutoCompleteListener implements View.OnClickListener{

	final AAPayNewActivity activity;
	
	AutoCompleteListener(AAPayNewActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		if(activity.totalAmountEdit.getText().toString().trim().length() == 0){
			Toast.makeText(activity.activity, "请输入收款总金额！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The divisor below is childCount - 1, so at least two children are needed to divide by
		// one or more.
		if(activity.usersLayout.getChildCount() < 2){
			Toast.makeText(activity.activity, "请添加AA成员！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		double total = 0;
		
		try {
			total = Double.parseDouble(activity.totalAmountEdit.getText().toString().trim());
		} catch (Exception e) {
			Toast.makeText(activity.activity, "输入总金额格式不对！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(total == 0){
			Toast.makeText(activity.activity, "总金额必须大于0！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(total > 100000){
			Toast.makeText(activity.activity, "总金额不能大于100000元！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// For example, a total of 100 with 4 children gives 100 / 3, formatted as "33.33".
		// String.format uses the default locale.
		String average = String.format("%.2f", total / (activity.usersLayout.getChildCount() - 1));
		
		for(int i = 0; i < activity.usersLayout.getChildCount(); i++){
			View row = activity.usersLayout.getChildAt(i);
			EditText amountEdit = (EditText) row.findViewById(R.id.et_amount);
			
			// Children without an et_amount field are skipped.
			if(amountEdit != null)
				amountEdit.setText(average);
		}
	}	
}
