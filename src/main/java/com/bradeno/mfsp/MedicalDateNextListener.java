/*
 * Reads the chosen date from the picker and starts PayMedical3FeeActivity, forwarding this
 * screen's hospital and department extras plus the date.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

/**
 * 预约挂号日期页面下一步按钮点击监听
 */
class MedicalDateNextListener implements View.OnClickListener {
	final PayMedical2FeeActivity activity;
	
	MedicalDateNextListener(PayMedical2FeeActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View arg0) {
		activity.datePicker = (DatePicker) activity.findViewById(R.id.medical_date);
		// DatePicker months are zero-based, so +1 gives the calendar month.
		int month = activity.datePicker.getMonth() + 1;
		
		//将预约挂号的医院科室和日期信息传给下一页面
		Intent getHisIntent = activity.getIntent();
		Intent saveHisIntent = new Intent(activity.self, PayMedical3FeeActivity.class);
		// The incoming intent must carry extras, or getExtras() returns null and this click
		// throws.
		saveHisIntent.putExtra("医院",getHisIntent.getExtras().getString("医院"));
		saveHisIntent.putExtra("科室",getHisIntent.getExtras().getString("科室"));
		// No zero padding is added; e.g. month index 2 and day 7 end the string in -3-7, not
		// -03-07.
		saveHisIntent.putExtra("日期",activity.datePicker.getYear()+"-"+month+"-"+activity.datePicker.getDayOfMonth());
		activity.startActivity(saveHisIntent);
	}
}
