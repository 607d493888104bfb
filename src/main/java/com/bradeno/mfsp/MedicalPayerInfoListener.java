/*
 * Reads the two input fields into the activity and shows a long toast that combines them with the
 * date, hospital and department extras carried by the incoming intent. Nothing else is sent.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 预约挂号提交按钮
 */
class MedicalPayerInfoListener implements View.OnClickListener {
	final PayMedical3FeeActivity activity;
	
	MedicalPayerInfoListener(PayMedical3FeeActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View arg0) {
		EditText textValue = (EditText) activity.findViewById(R.id.jzr_name);
		// The jzr_name text goes into hospitalName and the jzr_linktel text into departmentName;
		// the real hospital and department come from the intent extras.
		activity.hospitalName = textValue.getText().toString();
		textValue = (EditText) activity.findViewById(R.id.jzr_linktel);
		activity.departmentName = textValue.getText().toString();
		
		Intent getHisIntent = activity.getIntent();
		// getExtras() must be non-null, or the click throws.
		String selectDate = getHisIntent.getExtras().getString("日期");
		String toastMessage = "向健康725平台发送预约挂号信息："+selectDate+" -- "+getHisIntent.getExtras().getString("医院")+" -- "+getHisIntent.getExtras().getString("科室")+" -- "+activity.hospitalName+" -- "+activity.departmentName;
		Toast.makeText(activity.self, toastMessage, Toast.LENGTH_LONG).show();
	}
}
