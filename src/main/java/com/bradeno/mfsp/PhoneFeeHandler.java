/*
 * Main-thread handler for the phone top-up screen. Codes -1, -2 and -4 show activity.bankUrl as
 * message text, so senders put the message there. Code 0 swaps the input form for the web view and
 * loads the payment gateway built from feeVO. Code 1 checks the carrier and the card, then starts
 * SecretKeyActivity for result. Exceptions are swallowed.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.util.PhoneCarrierUtil;
import com.bradeno.mfsp.view.ProgressWebChromeClient;

/**
 * 话费充值界面handler
 */
class PhoneFeeHandler extends Handler {

	final PayPhoneFeeActivity activity;

	PhoneFeeHandler(PayPhoneFeeActivity act) {
		activity = act;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -1:
				DialogHelper.showMessageDialog(activity.context, "系统提示", activity.bankUrl,
						false);
				break;
			case -2:
				Toast.makeText(activity.context, activity.bankUrl, Toast.LENGTH_SHORT)
						.show();
				break;
			case -4:
				DialogHelper.showContextMessageDialog(activity.context, "系统提示",
						activity.bankUrl);
				break;
			case 0:

				activity.inputLayout.setVisibility(View.GONE);
				activity.webLayout.setVisibility(View.VISIBLE);

				// The query string is concatenated without URL encoding, so every feeVO value is
				// sent as is; the phone number goes under the name phono.
				String bankUrlUrl = activity.feeVO.getPhoneGateWay() + "?acctno="
						+ activity.feeVO.getAcctNo() + "&amount="
						+ activity.feeVO.getAmount() + "&orderId="
						+ activity.feeVO.getOrderId()
						+ "&backURL="
						+ activity.feeVO.getBackUrl()
						+ "&phoneArea="
						+ activity.feeVO.getPhoneArea() + "&phono="
						+ activity.feeVO.getPhoneNo() + "&teleNo="
						+ activity.feeVO.getTeleNo() + "&type="
						+ activity.feeVO.getType() + "&signaturePack="
						+ activity.feeVO.getSignaturePack();

				// Set before loadUrl so the client is in place for the first page's callbacks.
				activity.webView
						.setWebChromeClient(new ProgressWebChromeClient(
								activity.context, activity.webView,
								activity.webBarInfo));

				activity.webView.loadUrl(bankUrlUrl);

				activity.webMode = true;

				break;
			case 1:

				// A PhoneCarrierUtil result of "1", "2" or "3" maps to operFlag "1100", "1200" or
				// "1300"; anything else toasts phone_not_support and stops.
				String operFlag = PhoneCarrierUtil.getOperatorType(activity.teleNoInput
						.getText().toString());

				if (operFlag.equals("1")) {
					operFlag = "1100";
				} else if (operFlag.equals("2")) {
					operFlag = "1200";
				} else if (operFlag.equals("3")) {
					operFlag = "1300";
				} else {
					Toast.makeText(activity.context,
							activity.context.getString(R.string.phone_not_support), Toast.LENGTH_SHORT).show();
					break;
				}

				// msg.obj holds the linked account; an empty string means no card, so the key
				// screen is not opened.
				if (msg.obj.toString().equals("")) {
					Toast.makeText(activity.context, activity.context.getString(R.string.no_ralated_card),
							Toast.LENGTH_SHORT).show();
					break;
				}

				Intent intent = new Intent(activity.context, SecretKeyActivity.class);
				intent.putExtra("cusopenmobile", AppConstants.session.getCusOpenMobile());
				intent.putExtra("mobile", activity.teleNoInput.getText().toString()
						.trim());
				intent.putExtra("operFlag", operFlag);
				intent.putExtra("amount", activity.amountInput.getText().toString()
						.trim());
				intent.putExtra("type", "paytrade");
				intent.putExtra("account", msg.obj.toString());
				// Request code 2 marks this result for the activity.
				activity.startActivityForResult(intent, 2);

				break;
			}
		} catch (Exception e) {
		}
	}
}
