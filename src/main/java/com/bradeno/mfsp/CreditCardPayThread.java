/*
 * Runs a credit-card payment request off the UI thread. It reads the transfer order from the
 * activity's intent, turns the amount into a 12-character minor-unit string, encrypts the order
 * and posts it with request code 513. It reports the outcome through the activity's handler. Each
 * outcome first stores its text in activity.accountNo, so the handler can read it when the message
 * arrives.
 */
package com.bradeno.mfsp;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.Base64Util;
import com.bradeno.mfsp.util.DesEncrypter;
import com.bradeno.mfsp.util.StringUtil;
import com.bradeno.mfsp.vo.SimpleTransferOrder;

class CreditCardPayThread extends Thread {
	/**
	 * 缴费交易页面
	 */
	final PayFeeForCreditCardActivity activity;
	private final String tradeType;

	CreditCardPayThread(PayFeeForCreditCardActivity activity, String type) {
		super();
		this.activity = activity;
		tradeType = type;
	}

	public void run() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			SimpleTransferOrder payCard = (SimpleTransferOrder) activity.activity
					.getIntent().getExtras().getSerializable("transfervo");
			payCard.setPayPin(tradeType);
			payCard.setOrderId(activity.extraInfo);
			// Scales by 100 and cuts off the fraction, so "12.345" becomes "1234.500" and then
			// "1234": sub-cent digits are truncated, not rounded.
			String money = (new BigDecimal(payCard.getTransferMoney()))
					.multiply(new BigDecimal("100")).toString();
			if (money.contains("."))
				money = money.substring(0, money.lastIndexOf('.'));
			money = StringUtil.padLeft(money, 12, "0");
			payCard.setTransferMoney(money);
			// Uses the padded amount, so it must run after the amount is padded and stored.
			payCard.setPageKey(DesEncrypter.encryptDes(payCard.getOpenMobileFrom()
					+ payCard.getOpenMobileTo() + money, "DES_KEY1"));

			params.put("pageDesString",
					DesEncrypter.encryptDes(payCard.toString(), "DES_KEY2"));
			params.put("cstradecode", payCard.getRemarkB());
			params.put("cstradetype", payCard.getRemarkC());
			params.put("trmomobile", payCard.getRemarkE());
			params.put("trmo",
					Base64Util.encode(payCard.getRemarkF().getBytes()));
			String result = MfspHttpClient.postAccountsRequest(513, params);
			activity.progressDialog.dismiss();
			if (result == null || result.equals("null")) {
				activity.accountNo = "网络繁忙，请稍后重试！";
				activity.handler.sendEmptyMessage(-1);
				return;
			}
			JSONObject json = new JSONObject(result);
			if (json.has("responseCode")) {
				activity.accountNo = json.getString("responseDesc");
				// Codes "00" and "99" both send 1, "55" sends -1, and any other code sends -3.
				if (json.getString("responseCode").equals("00"))
					activity.handler.sendEmptyMessage(1);
				else if(json.getString("responseCode").equals("55"))
					activity.handler.sendEmptyMessage(-1);
				else if(json.getString("responseCode").toLowerCase().equals("99"))
				    activity.handler.sendEmptyMessage(1);
				else
					activity.handler.sendEmptyMessage(-3);
			} else {
				activity.accountNo = json.getString("resdesc");
				activity.handler.sendEmptyMessage(-5);
			}
		} catch (Exception e) {
			// Any failure, including bad JSON or a missing field, ends here as -1.
			activity.progressDialog.dismiss();
			activity.accountNo = "正在处理中，请在交易记录中查询付款是否成功。";
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
