/*
 * Read-only confirmation screen for a cash withdrawal, reusing the cashpay layout of the entry
 * form. onCreate reads a DataRecord from the extra cashpayvo and copies it onto the form: value to
 * the user, code to the service fee, note to the total, unit to the amount spinner and status to
 * the remark type spinner. It then disables every field. CashPayConfirmNextListener receives the
 * same record to continue. When a later screen returns result code 1, this activity returns result
 * 1 and finishes, which CashPayActivity also handles by finishing.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradeno.mfsp.vo.DataRecord;

import java.util.HashMap;

public class CashPayConfirmActivity extends BaseActivity {
	CashPayConfirmActivity activity = this;
	private Spinner amountSpinner, remarkTypeSpinner;
	private EditText userEdit, serviceFeeEdit, totalFeeEdit, remarkEdit;

	/**
	 * Each spinner gets a one-item adapter and is disabled, so it only displays the value; for
	 * example, fillSpinners("300元", status) shows 300元.
	 */
	private void fillSpinners(String txnAmount, String remark2) {
		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item,
				new String[] { txnAmount });
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		amountSpinner.setAdapter(adapter);
		amountSpinner.setEnabled(false);

		ArrayAdapter adapter2 = new ArrayAdapter(this, R.layout.spinner_item,
				new String[] { remark2 });
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		remarkTypeSpinner.setAdapter(adapter2);
		remarkTypeSpinner.setEnabled(false);

		// The drop-down arrow images are hidden because the spinners cannot be opened.
		ImageView imgRight01 = (ImageView) findViewById(R.id.iv_right);
		imgRight01.setVisibility(android.view.View.INVISIBLE);
		ImageView imgRight02 = (ImageView) findViewById(R.id.iv_right02);
		imgRight02.setVisibility(android.view.View.INVISIBLE);
	}

	@Override
	protected void onTitleButtonClick(int tag) {
		switch (tag) {
		case 0:
			finish();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Unlike the entry form, result code 2 puts only the contact name in the text; the phone
		// number still goes in the tag.
		switch (resultCode) {
		case 2:
			try {
				Bundle bundle = data.getExtras();
				HashMap userMap = (HashMap) bundle.getSerializable("usermap");
				userEdit.setTag(userMap.get("telNo"));
				userEdit.setText((CharSequence) userMap.get("contactName"));
			} catch (Exception e) {
				Log.e("cashpay", String.valueOf(e.getMessage()));
			}
			break;
		case 1:
			try {
				// Returning 1 before finishing passes the close request down to the activity that
				// started this one.
				setResult(1, new Intent());
				finish();
			} catch (Exception e) {
				Log.e("cashpay", String.valueOf(e.getMessage()));
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.cashpay);
		setTitleText("便民取现确认");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		userEdit = (EditText) findViewById(R.id.et_cashpay_user);
		amountSpinner = (Spinner) findViewById(R.id.et_cashpay_amount);
		serviceFeeEdit = (EditText) findViewById(R.id.et_cashpay_servicefee);
		totalFeeEdit = (EditText) findViewById(R.id.et_cashpay_totalfee);
		remarkEdit = (EditText) findViewById(R.id.et_remark);
		remarkTypeSpinner = (Spinner) findViewById(R.id.spinner_remark_type);
		ImageView recordImg = (ImageView) findViewById(R.id.img_record);
		recordImg.setVisibility(android.view.View.INVISIBLE);

		// The starting intent must carry a DataRecord under cashpayvo; without extras this line
		// throws.
		DataRecord billInfo = (DataRecord) getIntent().getExtras()
				.getSerializable("cashpayvo");

		userEdit.setText((CharSequence) (billInfo.getValue()));
		// The fee values get a yuan suffix, so a code of "2" displays as "2元".
		serviceFeeEdit.setText(billInfo.getCode() + "元");
		totalFeeEdit.setText(billInfo.getNote() + "元");
		// An empty remark displays "无"; getRemark must not return null, or the equals call throws.
		remarkEdit
				.setText(!billInfo.getRemark().equals("") ? billInfo.getRemark()
						: "无");

		userEdit.setEnabled(false);
		serviceFeeEdit.setEnabled(false);
		totalFeeEdit.setEnabled(false);
		remarkEdit.setEnabled(false);

		Button submit = (Button) findViewById(R.id.confirmBtn);
		submit.setOnClickListener(new CashPayConfirmNextListener(this, billInfo));

		fillSpinners(billInfo.getUnit() + "元", billInfo.getStatus());

		TextView tvBy012 = (TextView) findViewById(R.id.tv_012);
		tvBy012.getPaint().setUnderlineText(true);
		tvBy012.setOnClickListener(new CashPayFeeHintListener(this));
	}
}
