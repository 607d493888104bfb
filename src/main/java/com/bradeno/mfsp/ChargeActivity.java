/*
 * Account top-up form. It shows the session balance, takes an amount filtered by
 * AppCache.decimalFilter plus a voucher account number and name, and hands submission to
 * ChargeSubmitListener. Values passed in the starting intent under amount and account prefill the
 * form, and an account picked elsewhere returns through onActivityResult with result code 3.
 * hasPendingOrder decides whether leaving, by the title return button or the back key, shows the
 * trade result dialog or simply finishes. Result code 2 from a later screen is passed back to the
 * caller as result 2 with needRefresh set to true.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.BankChargeRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class ChargeActivity extends BaseActivity {
	EditText amountEdit, voucherNameEdit, voucherNoEdit;
	/**
	 * Created on the main thread during construction, so its messages run on the UI thread.
	 */
	Handler handler = new ChargeHandler2(this);
	BankChargeRequest accountInfo;
	LinearLayout contentLayout;
	ScrollView scrollView;
	WebView webView;
	String pendingText = "";
	private boolean hasPendingOrder = false;
	ProgressDialog progressDialog;
	TextView balanceView;

	ArrayList records = new ArrayList();

	/**
	 * If the intent has extras, both amount and account are read from them and the name field is
	 * locked, overriding the focusable choice made in onCreate.
	 */
	private void fillFields() {
		((TextView) findViewById(R.id.myinfo_balance)).setText(AppConstants.session.getBalance());
		if (getIntent().getExtras() != null){
			amountEdit.setText((getIntent().getExtras().getString("amount")));
			voucherNoEdit.setText((getIntent().getExtras().getString("account")));
			voucherNameEdit.setFocusable(false);
		}
	}

	Activity activity = this;

	/**
	 * The progress dialog is cancelable and stays in a field so code outside this method can
	 * dismiss it when ChargeRecordLoadThread finishes.
	 */
	public void loadAccounts() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
				true, true);
		ChargeRecordLoadThread loadthread = new ChargeRecordLoadThread(this);
		loadthread.start();
	}

	@Override
	protected void onTitleButtonClick(int tag) {
		switch (tag) {
		case 0:
			if (hasPendingOrder)
				DialogHelper.showTradeResultDialog(activity);
			else
				finish();
			break;
		case 1:
			// Tag 1 opens HelpActivity, passing the help page address under the "url" extra.
			Intent it = new Intent(activity, HelpActivity.class);
			it.putExtra(
					"url",
					"http://app.payments.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0001");
			startActivity(it);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (resultCode) {
		case 3:
			try {
				Bundle bundle = data.getExtras();
				// The account name arrives as the literal string "null" when absent; that value
				// becomes an empty string in both the tag and the name field.
				HashMap accountMap = (HashMap) bundle
						.getSerializable("accountmap");

				voucherNoEdit.setText((CharSequence) accountMap.get("accountno"));
				voucherNoEdit.setTag(((String) accountMap.get("accountname"))
						.equals("null") ? "" : (String) accountMap.get("accountname"));
				voucherNameEdit.setText((CharSequence) (((String) accountMap.get("accountname"))
						.equals("null") ? "" : (String) accountMap.get("accountname")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				Intent it = new Intent();
				it.putExtra("needRefresh", true);
				setResult(2, it);
				finish();
			} catch (Exception e) {
				Log.e("charge", String.valueOf(e.getMessage()));
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.charge);
		setTitleText("账户充值");
		setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");
		amountEdit = (EditText) findViewById(R.id.et_chargeAmount);
		amountEdit.setFilters(new InputFilter[] { AppCache.decimalFilter });
		voucherNameEdit = (EditText) findViewById(R.id.et_chargeVoucherName);
		voucherNoEdit = (EditText) findViewById(R.id.et_chargeVoucherNo);
		voucherNameEdit.setText((CharSequence) AppConstants.session.getAccountName());
		// The name field can be edited only when the session has no account name; otherwise it is
		// locked to the session value.
		if ((AppConstants.session.getAccountName()).equals("")) {
			voucherNameEdit.setFocusable(true);
		} else {
			voucherNameEdit.setFocusable(false);
		}
		fillFields();
		ImageView cardImg = (ImageView) findViewById(R.id.img_choose);
		cardImg.setOnClickListener(new ChargeClickListener(this));

		((Button) findViewById(R.id.btn_charge_tobank))
				.setOnClickListener(new ChargeSubmitListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeated key events are ignored, and false is returned even when back was handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (hasPendingOrder)
				DialogHelper.showTradeResultDialog(activity);
			else
				finish();
		}

		return false;
	}
}
