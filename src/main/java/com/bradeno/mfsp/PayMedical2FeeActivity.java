/*
 * Second step of hospital appointment booking: after setting up the page it hands this activity to
 * MedicalDateNextListener through the next button.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

/**
 * 医院预约挂号页
 */
public class PayMedical2FeeActivity extends BaseActivity {

	
	PayMedical2FeeActivity self = this;
	
	DatePicker		datePicker;
	Button nextButton;
	
	@Override
	protected void onTitleButtonClick(int btnIndex) {
		// Index 0 closes this page; index 1 opens MainActivity on top without finishing this one.
		switch(btnIndex){
			case 0:
				this.finish();// 返回上一页
				break;
			case 1:
				Intent intent = new Intent(self,MainActivity.class); 
				startActivity(intent);
				break;
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentLayout(R.layout.paymedicalfee2);
		setTitleText("医院预约挂号");
		setTitleButtons(R.drawable.btn_return,"",0,"");
		
		nextButton = (Button) findViewById(R.id.medical_date_next);
		// The listener receives the activity itself, so it can reach its package-visible fields.
		nextButton.setOnClickListener(new MedicalDateNextListener(self));
		
		
	}
}
