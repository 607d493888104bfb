/*
 * Validates the registration form on submit. Only if every required field is filled does it copy
 * the values into AppointmentRegisterActivity fields and ask for confirmation. Checks run in a
 * fixed order and stop at the first empty field, which sets promptText and sends -1 to uiHandler.
 * Confirming leads to RegisterConfirmDialogListener, which continues the booking; cancelling just
 * closes the dialog.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradeno.mfsp.util.Base64Util;

class RegisterSubmitClickListener implements View.OnClickListener {

	final AppointmentRegisterActivity activity;

	RegisterSubmitClickListener(AppointmentRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A card number is demanded only while hasCardCheck is checked; otherwise patientCard is
		// reset to empty so an earlier value is not sent.
		if (this.activity.hasCardCheck.isChecked()) {
			if (this.activity.cardNoEdit.getText().length() == 0) {
				this.activity.promptText = "请输入就诊人诊疗卡号！";
				this.activity.uiHandler.sendEmptyMessage(-1);
				return;
			}
			this.activity.patientCard = this.activity.cardNoEdit.getText()
					.toString();
		} else
			this.activity.patientCard = "";

		if (this.activity.realNameEdit.getText().length() == 0) {
			this.activity.promptText = "请输入就诊人姓名！";
			this.activity.uiHandler.sendEmptyMessage(-1);
			return;
		}
		// The name is kept only in Base64Util-encoded form, built from the bytes of the platform
		// default charset.
		this.activity.encodedName = Base64Util.encode(this.activity.realNameEdit
				.getText().toString().getBytes());
		if (this.activity.idNoEdit.getText().length() == 0) {
			this.activity.promptText = "请输入就诊人身份证号码！";
			this.activity.uiHandler.sendEmptyMessage(-1);
			return;
		}
		// The ID number is always sent with idType "0".
		this.activity.idType = "0";
		this.activity.idNumber = this.activity.idNoEdit.getText().toString();

		if (this.activity.birthdayEdit.getText().length() == 0) {
			this.activity.promptText = "请输入就诊人出生日期！";
			this.activity.uiHandler.sendEmptyMessage(-1);
			return;
		}
		this.activity.userBirthday = this.activity.birthdayEdit.getText()
				.toString();

		if (this.activity.phoneEdit.getText().length() == 0) {
			this.activity.promptText = "请输入联系电话！";
			this.activity.uiHandler.sendEmptyMessage(-1);
			return;
		}
		this.activity.userPhone = this.activity.phoneEdit.getText().toString();

		if (this.activity.addressEdit.getText().length() == 0) {
			this.activity.promptText = "请输入联系地址！";
			this.activity.uiHandler.sendEmptyMessage(-1);
			return;
		}
		// The address text, encoded the same way as the name, is stored in doctorId, which
		// RegisterSubmitThread sends as userAddress.
		this.activity.doctorId = Base64Util.encode(this.activity.addressEdit
				.getText().toString().getBytes());
		// userSex is "1" when maleRadio is checked and "0" in every other case.
		this.activity.userSex = this.activity.maleRadio.isChecked() ? "1" : "0";
		// 弹出确定对话框
		// 加载自定义View
		LayoutInflater inflater = LayoutInflater
				.from(this.activity.self);
		View checkView = inflater.inflate(R.layout.dlg_common, null);
		// 设置提醒信息
		TextView txt = (TextView) checkView.findViewById(R.id.title);
		txt.setText("系统提示");
		TextView txt1 = (TextView) checkView.findViewById(R.id.content);
		txt1.setText("确定预约？");
		// 实例化Builder
		AlertDialog dialog = new AlertDialog.Builder(this.activity.self)
				.setView(checkView)
				.setCancelable(false)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定",
						new RegisterConfirmDialogListener(RegisterSubmitClickListener.this))
				.create();
		// Because setCancelable(false) is set above, only the two buttons close the dialog; it is
		// centred before showing.
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
	}

}
