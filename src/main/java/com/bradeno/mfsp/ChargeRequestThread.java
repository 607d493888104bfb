/*
 * Converts the entered amount to cents, asks the server for a payment serial with request 402, and
 * reports through the activity's handler. It sends 0 with the tn, -4 after storing resdesc in
 * message, or -1 with an error text. The progress dialog is dismissed on every path before a
 * message is sent.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.StringUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账户充值下单：向后台申请银联支付流水号(tn)，成功发0(obj为tn)交银联控件支付。
 */
class ChargeRequestThread extends Thread {
	final ChargeMoneyActivity1 activity;

	ChargeRequestThread(ChargeMoneyActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// 金额转为12位的分
			String amount = new BigDecimal(activity.moneyInput.getText().toString())
					.multiply(new BigDecimal("100")).toString();
			if (amount.contains("."))
				amount = amount.substring(0, amount.lastIndexOf('.'));
			amount = StringUtil.padLeft(amount, 12, "0");

			Map<String, String> params = new HashMap<String, String>();
			params.put("transAmount", amount);
			String result = MfspHttpClient.postAccountsRequest(402, params);
			activity.progressDialog.dismiss();
			// A null or empty response is reported as a failure with the socket error text.
			if (result == null || result.equals("")) {
				Message msg = new Message();
				msg.what = -1;
				msg.obj = activity.getString(R.string.trade_fail)
						+ activity.getString(R.string.socket_erro);
				activity.handler.sendMessage(msg);
				return;
			}
			JSONObject json = new JSONObject(result);
			if (json.has("tn")) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = json.getString("tn");
				activity.handler.sendMessage(msg);
			} else {
				// Stored before the message is sent, so the handler can read it.
				activity.message = json.getString("resdesc");
				activity.handler.sendEmptyMessage(-4);
			}
		} catch (Exception e) {
			// A malformed amount, a bad JSON response and network errors all end here.
			activity.progressDialog.dismiss();
			Message msg = new Message();
			msg.what = -1;
			msg.obj = activity.getString(R.string.trade_fail)
					+ ErrorMessages.getExceptionMessage(activity, e);
			activity.handler.sendMessage(msg);
		}
	}
}
