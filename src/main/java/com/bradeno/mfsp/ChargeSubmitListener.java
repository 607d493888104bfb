/*
 * Validates the charge form and, when it passes, stores a BankChargeRequest on ChargeActivity and
 * posts code 0 so ChargeHandler2 opens the confirmation screen. Before validating, it looks up the
 * web, scroll and balance views, shows the input scroll view and hides the web content and balance
 * bar. Each failed check shows a short toast and returns, so one click shows at most one message.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.util.StringUtil;
import com.bradeno.mfsp.vo.BankChargeRequest;

class ChargeSubmitListener implements View.OnClickListener {
	public void onClick(View v) {
		activity.contentLayout = (LinearLayout) activity.findViewById(R.id.ll_charge_webkit);
		activity.scrollView = (ScrollView) activity.findViewById(R.id.sv_charge_input);
		activity.webView = (WebView) activity.findViewById(R.id.charge_webview);
		activity.balanceView = (TextView) activity.activity
				.findViewById(R.id.charge_webkit_barInfo);
		activity.balanceView.setVisibility(View.GONE);
		activity.scrollView.setVisibility(View.VISIBLE);
		activity.contentLayout.setVisibility(View.INVISIBLE);

		// The card number must be present and exactly 19 characters long, and the customer name
		// must not be empty.
		if (activity.voucherNoEdit.length() < 1) {
			Toast toast = Toast.makeText(activity.activity, "银行卡号不能为空，请输入",
					Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
	    if(activity.voucherNoEdit.length()!=19) {
	    	Toast toast = Toast.makeText(activity.activity, "请输入正确的示例银行卡号",
					Toast.LENGTH_SHORT);
			toast.show();
			return;
	    }
		if (activity.voucherNameEdit.length() < 1) {
			Toast toast = Toast.makeText(activity.activity, "客户名称不能为空，请输入",
					Toast.LENGTH_SHORT);
			toast.show();
			return;
		}

		String money = activity.amountEdit.getText().toString().trim();
		if (money.equals("")) {
			Toast toast = Toast.makeText(activity.activity,
					activity.activity.getString(R.string.charge_amout_empty),
					Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		// The parsed amount must be at least 0.01, so text that parses to 0.005 is rejected and
		// 0.01 passes.
		double d = StringUtil.parseAmount(activity.amountEdit.getText().toString());
		if (d < 0.01) {
			Toast toast = Toast.makeText(activity.activity,
					activity.activity.getString(R.string.charge_amount_erro),
					Toast.LENGTH_SHORT);
			toast.show();
			return;
		}

		activity.accountInfo = new BankChargeRequest();
		activity.accountInfo.setAccountName2(activity.voucherNameEdit.getText().toString());
		activity.accountInfo.setAccountNo2(activity.voucherNoEdit.getText().toString());
		// The amount is stored as the raw, untrimmed text, not as the parsed number.
		activity.accountInfo.setAmount(activity.amountEdit.getText().toString());

		activity.handler.sendEmptyMessage(0);
		
	}

	ChargeSubmitListener(ChargeActivity activity) {
		this.activity = activity;
	}

	final ChargeActivity activity;
}
