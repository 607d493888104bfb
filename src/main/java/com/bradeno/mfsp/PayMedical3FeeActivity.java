/*
 * Third step of hospital appointment booking: it sets up the page and hands this activity to
 * MedicalPayerInfoListener through the next button.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

/**
 * 医院预约挂号页
 */
public class PayMedical3FeeActivity extends BaseActivity {

	
	PayMedical3FeeActivity self = this;
	
	String departmentName;
	String hospitalName;
	
	Button nextButton;
	
	@Override
	protected void onTitleButtonClick(int btnIndex) {
		// Index 0 closes this page; index 1 opens MainActivity without finishing this one.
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
		
		setContentLayout(R.layout.paymedicalfee3);
		setTitleText("医院预约挂号");
		setTitleButtons(R.drawable.btn_return,"",0,"");
		nextButton = (Button) findViewById(R.id.medical_myinfo_next);
		// The listener gets this activity and can reach its package-visible fields, including
		// departmentName and hospitalName.
		nextButton.setOnClickListener(new MedicalPayerInfoListener(self));
	}
}
