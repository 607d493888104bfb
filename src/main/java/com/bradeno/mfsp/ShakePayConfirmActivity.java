/*
 * Shows the shake-to-pay form in a confirm-first variant. The payee fields can be filled from a
 * result with code 2, the session balance is displayed, and a loading thread runs behind a
 * cancellable dialog on create. confirmTransfer applies the same ordered checks as the other
 * payment form, minus the password checks. On success it builds a SimpleTransferOrder and opens
 * PayFeebyCSBActivity with it instead of paying here.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.util.StringUtil;
import com.bradeno.mfsp.vo.SimpleTransferOrder;

import java.util.HashMap;

public class ShakePayConfirmActivity extends BaseActivity {
	
	PassGuardEdit passwordEdit;

	private EditText payeeNameEdit;

	private EditText payeeAccountEdit;

	private EditText amountEdit;
	
	private String payeeName;

	private String payeeAccount;

	private String amount;
	
	String extraInfo = "";

	String tradeKey = "";

	Activity activity = this;

	ProgressDialog progressDialog;

	Handler handler = new PayConfirmHandler(this);
	
	/*
     * 初始化安全控件
     */
    static {  
    	// Loaded once per process when the class is initialised, before the layout's PassGuardEdit
    	// field is inflated.
    	System.loadLibrary("PassGuard"); 
    }

	private void loadConfirmInfo() {
		// Cancellable with the back key, because the last argument is true.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
				true, true);

		Thread thread = new KeyFetchThread5(this);
		thread.start();
	}

	/**
	 * 提交转账
	 */
	void confirmTransfer(String tradeKey) {
		payeeName = payeeNameEdit.getText().toString().trim();
		payeeAccount = payeeAccountEdit.getText().toString().trim();
		// Unlike ShakePayActivity, no "元" suffix is stripped here, so the amount field must hold a
		// bare number.
		amount = amountEdit.getText().toString().trim();
		if (payeeName.length() < 1 || payeeAccount.length() < 1) {
			Toast.makeText(activity, activity.getString(R.string.transfer_in_emtpy),
					Toast.LENGTH_SHORT).show();
		} else {
			if (payeeAccountEdit.getText().length() != 11) {
				Toast.makeText(activity, activity.getString(R.string.transfer_out_erro),
						Toast.LENGTH_SHORT).show();
			} else {
				// The minimum check uses StringUtil.parseAmount, while the balance check below
				// uses Double.parseDouble on the same text.
				if (amount.equals("")) {
					Toast.makeText(activity,
							activity.getString(R.string.transfer_amout_empty),
							Toast.LENGTH_SHORT).show();
				} else if (StringUtil.parseAmount(amount) < 0.01) {
					Toast.makeText(activity,
							activity.getString(R.string.transfer_amout_erro),
							Toast.LENGTH_SHORT).show();
				} else {
					// The balance limit applies only when the session balance contains "元":
					// "100.00元" gives 100.00, so an amount of 120 stops here.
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
					if (payeeAccount.equals(AppConstants.session.getAccountNo())) {
						Toast.makeText(activity,
								activity.getString(R.string.transfer_same_account),
								Toast.LENGTH_SHORT).show();
					} else {
						// Order handed to the fee screen. The payer is the session account;
						// remark, bank fields and fee are empty strings, and the transfer mode is
						// "00".
						SimpleTransferOrder simpleTransferOrder = new SimpleTransferOrder();
						simpleTransferOrder.setPayerAccount(AppConstants.session.getAccountNo());
						simpleTransferOrder.setPayeeAccount(payeeAccount);
						simpleTransferOrder.setAmount(amount);
						simpleTransferOrder.setPayeeName(payeeName);
						simpleTransferOrder.setTradeCode("731156");
						simpleTransferOrder.setRemark("");
						simpleTransferOrder.setTransferMode("00");
						simpleTransferOrder.setBankCode("");
						simpleTransferOrder.setBankName("");
						simpleTransferOrder.setCardNo("");
						simpleTransferOrder.setFee("");

						Intent intent = new Intent();
						intent.setClass(activity, PayFeebyCSBActivity.class);
						// SimpleTransferOrder must be Serializable or Parcelable for this putExtra
						// call to compile; it travels under the "transfervo" key.
						intent.putExtra("transfervo", simpleTransferOrder);
						intent.putExtra("feetype",
								"transfer");
						// This screen is not finished after the launch, so it stays underneath the
						// fee screen.
						startActivity(intent);
					}
				}
			}
		}
	}

	@Override
	protected void onTitleButtonClick(int buttonID) {
		switch (buttonID) {
		case 0:
			finish();
			break;
		case 1:
			Intent intent = new Intent();

			intent.setClass(activity, TransferRecordsActivity.class);

			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 carries a "usermap" with "contactName" and "telNo". Errors while reading
		// it are swallowed and leave the fields unchanged.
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

		passwordEdit = (PassGuardEdit) this.findViewById(R.id.et_tradepwd);
		TextView tv = (TextView) this.findViewById(R.id.transfer_balance);
		// Shows the session balance string exactly as stored.
		tv.setText(AppConstants.session.getBalance());
		Button button = (Button) this.findViewById(R.id.btn_transfer_tobank);
		
		button.setOnClickListener(new PayConfirmClickListener(this));

		ImageView openButton = (ImageView) this.findViewById(R.id.img_choose);
		openButton.setOnClickListener(new OpenContactListListener(this));

		// Started after every view and listener is bound.
		loadConfirmInfo();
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
