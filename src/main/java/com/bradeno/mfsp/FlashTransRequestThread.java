/*
 * Worker thread started by FlashTransStartListener that sends one transfer: it reads the
 * TransferRequest from the current activity's Intent, turns the amount into a whole number of
 * hundredths, fills in the PIN, order id and type, DES-encrypts a check string and the whole
 * request, and posts it with request code 513. The reply is mapped to handler codes on
 * FlashTransActivity, 1 for success and -1, -2 or -4 otherwise, with the text left in
 * errorMessage. The progress dialog is dismissed on every path before the handler is signalled,
 * and the balance cache is refreshed last.
 */
package com.bradeno.mfsp;

import android.content.Intent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.DesEncrypter;
import com.bradeno.mfsp.util.StringUtil;
import com.bradeno.mfsp.vo.TransferRequest;

/**
 * 单笔转账中点击转账后线程处理的事件。
 */
class FlashTransRequestThread extends Thread {

	final FlashTransStartListener activity;

	FlashTransRequestThread(FlashTransStartListener tm) {
		this.activity = tm;
	}

	@Override
	public void run() {

		try {

			Intent intent = activity.activity.activity.getIntent();

			TransferRequest flashTransVo = (TransferRequest) intent
					.getSerializableExtra("flashtransvo");

			Map<String, String> map = new HashMap<String, String>();
			map.put("cstradecode", "731159");

			// 金额转换为分，舍去小数部分
			BigDecimal monkey = new BigDecimal(flashTransVo.getTransAmount());
			// Multiplying by 100 keeps the scale, so 12.5 becomes 1250.0 and 12.345 becomes
			// 1234.500.
			monkey = monkey.multiply(new BigDecimal("100"));
			String tempAmount = monkey.toString();

			// Cutting at the last dot truncates and does not round: 1250.0 gives 1250 and 1234.500
			// gives 1234.
			if (tempAmount.contains(".")) {
				tempAmount = tempAmount.substring(0, tempAmount
						.lastIndexOf('.'));
			}

			// The truncated value is passed through StringUtil.padLeft with width 12 and fill "0",
			// and it replaces the typed amount that OutSubmitListener stored in transferMoney.
			String tramt = StringUtil.padLeft(tempAmount, 12, "0");
			flashTransVo.setTransferMoney(tramt);

			// The PIN field is the password field's getOutput4 value and the activity's cipherKey
			// joined by '|'.
			flashTransVo.setPayPin(new StringBuilder()
					.append(activity.activity.passwordEdit.getOutput4())
					.append("|").append(activity.activity.cipherKey).toString());
			flashTransVo.setOrderId(activity.activity.keyData);
			flashTransVo.setTransType("01");

			// The check string is openMobileFrom, extraThree and the padded amount in that order,
			// so changing the order or the amount format changes pageKey.
			String secur = new StringBuilder().append(flashTransVo.getOpenMobileFrom()).append(
					flashTransVo.getExtraThree()).append(tramt).toString();

			flashTransVo.setPageKey(DesEncrypter.encryptDes(secur, "DES_KEY1"));

			// TransferRequest.toString is taken only after all the setters above have run, so the
			// encrypted payload includes them.
			map.put("pageDesString", DesEncrypter.encryptDes(flashTransVo
					.toString(), "DES_KEY2"));

			// 获取返回信息
			String returnBody = "";

			// A network failure is only printed, and returnBody stays empty, so parsing it below
			// throws into the outer catch.
			try {

				returnBody = MfspHttpClient.postAccountsRequest(513, map);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// 调用接口后的处理。
			this.activity.activity.progressDialog.dismiss();

			// A null reply or the literal text null is reported as bad data with code -1.
			if (returnBody == null || returnBody.equals("null")) {

				activity.activity.errorMessage = "返回数据有误！";
				activity.activity.handler.sendEmptyMessage(-1);
			} else {
				JSONObject object = new JSONObject(returnBody);
				// With a responseCode, responseDesc becomes the message either way, and 00 posts 1
				// while any other code posts -1.
				if (object.has("responseCode")) {

					activity.activity.errorMessage = object
							.getString("responseDesc");
					String responseCode = object.getString("responseCode");
					if (responseCode.equals("00")) {

						activity.activity.handler.sendEmptyMessage(1);
					} else {
						activity.activity.handler.sendEmptyMessage(-1);
					}
				} else {
					// Without a responseCode the reply is read as an account state: 1 and 12 post
					// -4 and every other state posts -2, and a missing accountstate throws into
					// the catch.
					String accountMessage = object.getString("accountstate");
					activity.activity.errorMessage = ErrorMessages
							.getLoginErrorMessage(activity.activity.activity,
									accountMessage);
					if (accountMessage.equals("1")
							|| accountMessage.equals("12")) {
						activity.activity.handler.sendEmptyMessage(-4);
					} else {
						activity.activity.handler.sendEmptyMessage(-2);
					}
				}
			}

		} catch (Exception e) {
			// Any exception, including JSON errors, ends here with the text prefixed by the
			// transaction-failed message and code -1.
			activity.activity.progressDialog.dismiss();

			String errorInfo = ErrorMessages.getExceptionMessage(
					activity.activity.activity, e);
			activity.activity.errorMessage = "交易失败，" + errorInfo;
			activity.activity.handler.sendEmptyMessage(-1);

		}

		// This sits outside the try, so it runs after both the success path and the failure path.
		AppCache.refreshBalance();
	}
}
