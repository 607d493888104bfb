/*
 * Confirmation screen for appointment details. onCreate binds fourteen text views for payment,
 * clinic and patient details, and sends the next button's clicks to AppointmentInfoClickListener.
 * loadData is not called from onCreate. It shows a cancelable wait dialog and starts
 * AppointmentInfoLoadThread, which is given this activity.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * 诊疗信息确认
 */
public class AppointmentInfoActivity extends BaseActivity {

	AppointmentInfoActivity activity = this;
	ProgressDialog progressDialog;
	String hint = "";

	/**
	 * Fourteen private views: four for payment, five for clinic and doctor, and five for the
	 * patient.
	 */
	private TextView payAccount, appointAmount, feeType, realAmount, hospital,
			department, doctor, clinicalTime, 
			doctorType, userName, telNo, address, sex, medicalCardNo;

	// 标题栏按钮点击事件
	@Override
	protected void onTitleButtonClick(int buttonIndex) {

		switch (buttonIndex) {

		case 0:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 设置内容
		setContentLayout(R.layout.appointmentinfo);
		setTitleText("诊疗信息确认");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		payAccount = (TextView) findViewById(R.id.tv_PayAccount);
		appointAmount = (TextView) findViewById(R.id.tv_AppointAmount);
		feeType = (TextView) findViewById(R.id.tv_FeeType);
		realAmount = (TextView) findViewById(R.id.tv_RealAmount);

		hospital = (TextView) findViewById(R.id.tv_Hospital);
		department = (TextView) findViewById(R.id.tv_Department);
		doctor = (TextView) findViewById(R.id.tv_Doctor);
		clinicalTime = (TextView) findViewById(R.id.tv_ClinicalTime);
		doctorType = (TextView) findViewById(R.id.tv_DoctorType);

		userName = (TextView) findViewById(R.id.tv_UserName);
		telNo = (TextView) findViewById(R.id.tv_TelNo);
		address = (TextView) findViewById(R.id.tv_Address);
		sex = (TextView) findViewById(R.id.tv_Sex);
		medicalCardNo = (TextView) findViewById(R.id.tv_MedicalCardNo);

		// 按钮监听
		Button nextBtn = (Button) findViewById(R.id.btn_appointment_next);
		nextBtn.setOnClickListener(new AppointmentInfoClickListener(this));
	}

	Handler handler = new AppointmentInfoHandler(this);

	/**
	 * Package-private and final, so classes in this package can call it; it is not called within
	 * this class.
	 */
	final void loadData() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在获取中......",
				true, true);
		new AppointmentInfoLoadThread(this).start();
	}
}
