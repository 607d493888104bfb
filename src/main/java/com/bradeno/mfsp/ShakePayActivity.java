/*
 * Shows a payment form for a payee picked from a shake result. onCreate fills the payee name,
 * mobile and an optional amount from the "usermap" extra, shows the session's account and bank,
 * and starts a loading thread behind a dialog that cannot be cancelled. Pressing pay runs
 * validateAndTransfer, which checks the fields in a fixed order and stops with a toast at the
 * first failure. Only when every check passes does it start the payment thread. Worker threads
 * receive this activity, and PayResultHandler is created with it.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;

import java.util.HashMap;

public class ShakePayActivity extends BaseActivity {
	
	PassGuardEdit passwordEdit2;

	String passwordEdit;

	EditText payeeNameEdit;

	private EditText payeeAccountEdit;

	private EditText amountEdit;
	
	private String payeeName;

	String payeeAccount;

	String amount;
	
	String extraInfo = "";

	String tradeKey = "";

	String orderId = "";

	Activity activity = this;

	ProgressDialog progressDialog;

	Handler handler = new PayResultHandler(this);
	
	/*
     * 初始化安全控件
     */
    static {  
    	// Runs once when the class is initialised, before any instance exists, so the native
    	// library is loaded before the layout with the PassGuardEdit field is inflated.
    	System.loadLibrary("PassGuard"); 
    }

	private void loadShakePayInfo() {
		// The last argument is false, so the back key cannot dismiss this dialog while the loading
		// thread runs.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
				true, false);

		Thread thread = new PublicKeyFetchThread2(this);
		thread.start();
	}

	/**
	 * 提交转账
	 */
	void validateAndTransfer(String tradeKey) {
		payeeName = payeeNameEdit.getText().toString().trim();
		payeeAccount = payeeAccountEdit.getText().toString().trim();
		// A prefilled amount carries the "元" suffix added in onCreate, so "12.50元" becomes "12.50"
		// before parsing.
		amount = amountEdit.getText().toString().trim().replace("元", "");
		
		if (payeeName.length() < 1 || payeeAccount.length() < 1) {
			Toast.makeText(activity, activity.getString(R.string.transfer_in_emtpy),
					Toast.LENGTH_SHORT).show();
		} else {
			// The untrimmed field text must be exactly 11 characters long; the trimmed
			// payeeAccount is what the later checks use.
			if (payeeAccountEdit.getText().length() != 11) {//账号输入长度不对
				Toast.makeText(activity, activity.getString(R.string.transfer_out_erro),
						Toast.LENGTH_SHORT).show();
			} else {
				if (amount.equals("")) {//未输入付款金额
					Toast.makeText(activity, "请输入付款金额",
                            Toast.LENGTH_SHORT).show();
				}else if (Double.parseDouble(amount) < 0.01) {
					Toast.makeText(activity,
							activity.getString(R.string.transfer_amout_erro),
							Toast.LENGTH_SHORT).show();
				} else {
					// Amounts below 0.01, such as "0.005", were rejected above. The balance limit
					// applies only when the session balance contains "元": with "100.00元" the limit
					// is 100.00, so 120 is refused, while a balance without the suffix skips this
					// check.
					String balance = AppConstants.session.getBalance();
					if (balance != null) {
						if (balance.indexOf("元") >= 0) {
							String balance2 = balance.replace("元", "").trim();
							if (Double.parseDouble(amount) > Double
									.parseDouble(balance2)) {
								Toast.makeText(
										activity,
										activity.getString(R.string.transfer_amout_bigger),
										Toast.LENGTH_SHORT).show();
								return;
							}
						}

					}
					// Paying your own account is refused by comparing the trimmed account with the
					// session's account number.
					if (payeeAccount.equals(AppConstants.session.getAccountNo())) {
						Toast.makeText(activity,
								activity.getString(R.string.transfer_same_account),
								Toast.LENGTH_SHORT).show();
					} else if (passwordEdit2.getText().length() < 1) {
						Toast.makeText(activity,
								activity.getString(R.string.input_pwd),
								Toast.LENGTH_SHORT).show();
					} else {
						// The password field's text must be exactly 6 characters long.
						if (passwordEdit2.getText().length() != 6) {
							Toast.makeText(activity, "交易密码应为6位数字",
									Toast.LENGTH_SHORT).show();
							return;
						}

						String password = passwordEdit2.getOutput4()
								+ "|"
								+ this.tradeKey;
						if (password == null
								|| password.equals("")) {
							Toast.makeText(activity,
									activity.getString(R.string.input_pwd),
									Toast.LENGTH_SHORT).show();
						} else {
							// Reached only after every check above has passed.
							processPayment();
						}
					}
				}
			}
		}
	}

	/**
	 * 提交付款
	 */
	private void processPayment() {
		// Unlike the loading dialog, this one is cancellable; dismissing it does not stop the
		// payment thread.
		progressDialog = ProgressDialog.show(activity, "请稍候",
				"正在处理中......", true, true);

		Thread thread = new PaymentThread(this);
		thread.start();
	}

	@Override
	protected void onTitleButtonClick(int buttonID) {
		switch (buttonID) {
		case 0:
			finish();
			break;
		// Button 1 opens the transfer records screen.
		case 1:
			Intent intent = new Intent();

			intent.setClass(activity, TransferRecordsActivity.class);

			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 carries a "usermap" with "contactName" and "telNo". A missing intent or
		// bundle throws inside the try, is ignored, and leaves the fields unchanged.
		switch (resultCode) {
		case 2: {
			try {
				Bundle extras = data.getExtras();
				HashMap contactMap = (HashMap) extras.getSerializable("usermap");
				payeeNameEdit.setText((CharSequence) contactMap.get("contactName"));
				payeeAccountEdit.setText((CharSequence) contactMap.get("telNo"));
			} catch (Exception ex) {
			}
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentLayout(R.layout.shakepay);

		// 标题栏
		setTitleText("摇摇付款");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		payeeNameEdit = (EditText) this.findViewById(R.id.et_transferAccountName2);
		payeeAccountEdit = (EditText) this.findViewById(R.id.et_transferAccountNo2);
		amountEdit = (EditText) this.findViewById(R.id.et_transferAmount);
		
		// decimalFilter limits what can be typed into the amount field.
		InputFilter[] filters = { AppCache.decimalFilter };//金额输入过滤
		amountEdit.setFilters(filters);

		passwordEdit2 = (PassGuardEdit) this.findViewById(R.id.et_tradepwd);
		Bundle bundle = this.getIntent().getExtras();
		// The starting intent must carry a "usermap" extra with "name" and "mobile"; "amount" is
		// optional.
		HashMap contactMap = (HashMap) bundle.getSerializable("usermap");
		payeeNameEdit.setText((CharSequence) contactMap.get("name"));
		payeeAccountEdit.setText((CharSequence) contactMap.get("mobile"));
		//如果有付款金额进来，默认采用传进来的付款金额
		if(contactMap.containsKey("amount")){
			amountEdit.setText((String) contactMap.get("amount")+"元");
		}

		String account_no = AppConstants.session.getAccountNo();
		String bank_name = AppConstants.session.getBankName();
		EditText tv = (EditText) this.findViewById(R.id.et_transferFrom);
		// The payer is shown as the account number followed by the bank name in brackets.
		tv.setText(account_no + "(" + bank_name + ")");
		Button button = (Button) this.findViewById(R.id.btn_transfer_tobank);
		
		button.setOnClickListener(new PayButtonClickListener(this));

		// Started last, after every view and listener is bound.
		loadShakePayInfo();
	}

	// 返回键关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of back closes the screen; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
}
