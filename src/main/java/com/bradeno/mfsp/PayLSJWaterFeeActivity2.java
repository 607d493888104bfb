/*
 * Shows the details of a water bill passed in as a UserInfoVO under "payWaterFeeVO", then wires a
 * button that hands the activity to WaterFeeNextClickListener. fillFeeInfo binds the views and
 * formats each cent amount into yuan; onCreate must set self before calling it because it reads
 * the intent through self.
 */
package com.bradeno.mfsp;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bradeno.mfsp.vo.UserInfoVO;

public class PayLSJWaterFeeActivity2 extends BaseActivity {

	/**
	 * Null until onCreate assigns it; fillFeeInfo reads the intent through it, so it must run
	 * after that assignment.
	 */
	PayLSJWaterFeeActivity2	self			= null;
	UserInfoVO				waterFeeVo		= null;

	private TextView		infoNoText;
	private TextView		consNameText;
	private TextView		surchargeText;		// 滞纳金
	private TextView		balanceText;		// 余额
	private TextView		arrearsText;		// 欠费
	private TextView		amountText;			// 需付款金额

	private String			tradeType		= "";
	private Button			toBankButton	= null;

	private void fillFeeInfo() {
		infoNoText = (TextView) findViewById(R.id.payWater_infoNo);
		consNameText = (TextView) findViewById(R.id.payWater_cons_name);
		surchargeText = (TextView) findViewById(R.id.payWater_zhinajin);
		balanceText = (TextView) findViewById(R.id.payWater_yuer);
		arrearsText = (TextView) findViewById(R.id.payWater_qianfei);
		amountText = (TextView) findViewById(R.id.payWater_amount);

		// The extras are dereferenced directly, so starting this screen without extras throws
		// here.
		waterFeeVo = (UserInfoVO) self.getIntent().getExtras()
				.getSerializable("payWaterFeeVO");

		// With no "payWaterFeeVO" extra the views stay empty rather than failing.
		if (waterFeeVo != null) {
			infoNoText.setText(waterFeeVo.getEmail());
			consNameText.setText(waterFeeVo.getUserName());
			try {
				// Values are in cents: "250" becomes 250 / 100 = 2.50, shown as "2.50元"; a null or
				// non-numeric value falls to the catch and shows "0.00".
				String zhinajin = String.format("%.2f",
						Double.parseDouble(waterFeeVo.getCompany()) / 100) + "元";
				surchargeText.setText(zhinajin);
			} catch (Exception e) {
				surchargeText.setText("0.00");
			}
			try {
				String yuer = String.format("%.2f",
						Double.parseDouble(waterFeeVo.getJob()) / 100) + "元";
				balanceText.setText(yuer);
			} catch (Exception e) {
				balanceText.setText("0.00");
			}
			try {
				String qianfei = String.format("%.2f",
						Double.parseDouble(waterFeeVo.getIncome()) / 100) + "元";
				arrearsText.setText(qianfei);
			} catch (Exception e) {
				arrearsText.setText("0.00");
			}
			// This amount has no try/catch, so a missing or non-numeric value throws out of
			// fillFeeInfo.
			String amount = String.format("%.2f", Double.parseDouble(waterFeeVo
					.getAddress()) / 100);
			amountText.setText(amount + "元");
		}

	}

	@Override
	protected void onTitleButtonClick(int btnIndex) {
		switch (btnIndex) {
			case 0:
				this.finish();// 返回上一页
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before fillFeeInfo runs, since that method reads the intent through self.
		self = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.paylsjwaterfee2);
		setTitleText("缴水费确认");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		// 填充缴费信息
		fillFeeInfo();

		toBankButton = (Button) findViewById(R.id.btn_paywater_tobank);
		// The listener gets this activity, giving it access to waterFeeVo and the other fields.
		toBankButton.setOnClickListener(new WaterFeeNextClickListener(self));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();// 返回上一页
		}
		return false;
	}
}
