/*
 * Runs on a background thread to submit either an Alipay payment-limit change or a full Alipay
 * signing request for the listener's activity, then reports the outcome back to that activity. A
 * type of "2" posts only the new limit and PIN; any other type builds a contract JSON,
 * DES-encrypts it and posts it as accounts request 670. Both paths dismiss the progress dialog,
 * store the text to show in lastMessage, and only then send an empty message code to the
 * activity's handler, so the handler can read the text it is told about. Any exception, including
 * an unparsable amount, ends with code -1.
 */
package com.bradeno.mfsp;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.Base64Util;
import com.bradeno.mfsp.util.DesEncrypter;
import com.bradeno.mfsp.util.StringUtil;

class AlipaySignThread extends Thread {

	/**
	 * The only link to the activity: its input fields are read and its dialog, lastMessage and
	 * handler receive the results.
	 */
	final AlipaySubmitListener submitListener;

	AlipaySignThread(AlipaySubmitListener alipaySubmitListener) {
		submitListener = alipaySubmitListener;
	}

	public void run() {

		if (submitListener.activity.type.equals("2")) {
			Map<String, String> httpparam = new HashMap<String, String>();
			httpparam.put("reqtype", "671");
			// The PIN sent is getOutput4 of the password field joined to the activity's source
			// with "|".
			String aliPin = submitListener.activity.pwdEdit.getOutput4()+"|"+submitListener.activity.source;
			httpparam.put("zfbktPin", aliPin);
			String resultString;
			try {
				// Converts the amount to cents, for example "12.345" times 100 gives "1234.500",
				// which is cut at the last dot to "1234". StringUtil.padLeft then pads that to
				// width 12 with "0". An empty or non-numeric entry throws here and is reported by
				// the catch block.
				String limit = new BigDecimal(submitListener.activity.limitEdit.getText().toString()).multiply(new BigDecimal("100")).toString();

				if (limit.contains("."))
					limit = limit.substring(0, limit.lastIndexOf('.'));

				limit = StringUtil.padLeft(limit, 12, "0");
				httpparam.put("zfbktLimitMoney", limit);
				resultString = MfspHttpClient.postFormMap("http://mobile.wallet.example/mfspmobilejson/json/alipaysigncontract.action", httpparam);
				submitListener.activity.progressDialog.dismiss();
				// A null or empty reply is treated as a network failure and sent as code -1.
				if (resultString == null || resultString.equals("")) {
					submitListener.activity.lastMessage = "访问服务器失败，请检查网络。";
					submitListener.activity.handler.sendEmptyMessage(-1);
				} else {
					JSONObject result = new JSONObject(resultString);
					// A present accountstate other than "0" takes priority over rescode and is
					// reported as code -4.
					if (result.has("accountstate") && !result.getString("accountstate").equals("0")) {
						submitListener.activity.lastMessage = result.getString("resdesc");
						submitListener.activity.handler.sendEmptyMessage(-4);
					} else {
						String code = result.getString("rescode");
						if (code.equals("00")) {
							submitListener.activity.lastMessage = ("修改支付限额成功！");
							submitListener.activity.handler.sendEmptyMessage(1);
						} else if (code.equals("55")) {
							submitListener.activity.lastMessage = (result.getString("resdesc"));
							submitListener.activity.handler.sendEmptyMessage(-1);
						} else if (!code.toLowerCase().equals("99")) {
							submitListener.activity.lastMessage = (result.getString("resdesc"));
							submitListener.activity.handler.sendEmptyMessage(-3);
						} else {
							submitListener.activity.lastMessage = (result.getString("resdesc"));
							submitListener.activity.handler.sendEmptyMessage(1);
						}
					}
				}
			} catch (Exception e) {
				// The dialog is dismissed here too, because the exception may come before the
				// dismiss in the try block.
				submitListener.activity.progressDialog.dismiss();
				submitListener.activity.lastMessage = ("修改限额失败，" + ErrorMessages.getExceptionMessage(submitListener.activity.activity, e));
				submitListener.activity.handler.sendEmptyMessage(-1);
			}

		} else {
			try {

				JSONObject temp = new JSONObject();
				temp.put("service_type", "");
				temp.put("cus_openmobile", AppConstants.session.getMobile());
				// The user name is Base64-encoded from its bytes in the platform default charset.
				temp.put("cus_name", Base64Util.encode(AppConstants.session.getUserName().getBytes()));
				temp.put("id_type", "01");
				temp.put("identity_number", "");
				temp.put("sign_type", submitListener.activity.type);
				temp.put("alipay_acct", submitListener.activity.emailEdit.getText().toString());
				// The trailing "元" unit shown in the field is removed before parsing. The cents
				// conversion and padding then match the limit-only path.
				String limit = new BigDecimal(submitListener.activity.limitAmountEdit.getText().toString().replace("元", ""))
						.multiply(new BigDecimal("100")).toString();

				if (limit.contains("."))
					limit = limit.substring(0, limit.lastIndexOf('.'));

				limit = StringUtil.padLeft(limit, 12, "0");

				temp.put("pay_limit", limit);
				temp.put("tel", "");
				temp.put("addr", "");

				String aliPin = submitListener.activity.pwdEdit.getOutput4()+"|"+submitListener.activity.source;
				temp.put("pin", aliPin);
				temp.put("order_id", submitListener.activity.mode);
				// pagekey encrypts mobile number, account and mode concatenated, under a different
				// key name from the payload.
				temp.put("pagekey", DesEncrypter.encryptDes(
						AppConstants.session.getMobile() + submitListener.activity.emailEdit.getText().toString() + submitListener.activity.mode, "ALIPAY_PAGE_KEY"));

				Map<String, String> httpparam = new HashMap<String, String>();
				// The whole contract JSON, pagekey included, goes as one encrypted pageString form
				// field.
				httpparam.put("pageString", DesEncrypter
						.encryptDes(temp.toString(), "ALIPAY_DATA_KEY"));

				String resultString = MfspHttpClient.postAccountsRequest(670, httpparam);
				submitListener.activity.progressDialog.dismiss();
				if (resultString == null || resultString.equals("")) {
					submitListener.activity.lastMessage = "访问服务器失败，请检查网络。";
					submitListener.activity.handler.sendEmptyMessage(-1);
				} else {
					JSONObject result = new JSONObject(resultString);
					if (result.has("accountstate") && !result.getString("accountstate").equals("0")) {
						submitListener.activity.lastMessage = result.getString("resdesc");
						submitListener.activity.handler.sendEmptyMessage(-4);
					} else {
						// This reply carries responseCode and responseDesc, yet the accountstate
						// branch above still reads resdesc.
						String code = result.getString("responseCode");
						if (code.equals("00")) {
							// On success the message is the activity's title followed by the
							// success text.
							submitListener.activity.lastMessage = new StringBuilder(String.valueOf(submitListener.activity.title)).append("成功！").toString();
							submitListener.activity.handler.sendEmptyMessage(1);
						} else if (code.equals("55")) {
							submitListener.activity.lastMessage = (result.getString("responseDesc"));
							submitListener.activity.handler.sendEmptyMessage(-1);
						} else if (!code.toLowerCase().equals("99")) {
							submitListener.activity.lastMessage = (result.getString("responseDesc"));
							submitListener.activity.handler.sendEmptyMessage(-3);
						} else {
							submitListener.activity.lastMessage = (result.getString("responseDesc"));
							submitListener.activity.handler.sendEmptyMessage(1);
						}
					}
				}
			} catch (Exception e) {
				submitListener.activity.progressDialog.dismiss();
				submitListener.activity.lastMessage = ("操作失败，" + ErrorMessages.getExceptionMessage(submitListener.activity.activity, e));
				submitListener.activity.handler.sendEmptyMessage(-1);
			}

		}
	}
}
