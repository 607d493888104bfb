/*
 * Builds and sends a transfer order on a worker thread. It gathers an identifying key, fills a
 * SimpleTransferOrder from the pay screen and session, and turns the amount into a zero-padded
 * cent string. It then DES-encrypts a page key and the whole order and posts them. The reply's
 * response code selects the handler message, with extraInfo carrying the text to show. It relies
 * on tradeKey and orderId that PayResultHandler stored from PublicKeyFetchThread2's reply.
 */
package com.bradeno.mfsp;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.DesEncrypter;
import com.bradeno.mfsp.util.FileMd5Hasher;
import com.bradeno.mfsp.util.StringUtil;
import com.bradeno.mfsp.vo.SimpleTransferOrder;

class PaymentThread extends Thread {

	final ShakePayActivity activity;

	PaymentThread(ShakePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String userName = "";
			try {
				// The literal "null" counts as no name; otherwise a hash of channelCode and the
				// session key source is used, and any failure leaves keymd5 empty instead of
				// stopping the payment.
				if (AppConstants.userName != null
						&& !AppConstants.userName.equals("")
						&& !AppConstants.userName.equals("null")) {
					userName = AppConstants.userName;
				} else {

					FileMd5Hasher fileTool = new FileMd5Hasher();

					userName = fileTool.computeFileMd5(
							AppConstants.channelCode,
							AppConstants.session.getKeySource()); 
				}

			} catch (Exception ex) {
				userName = "";
			}

			Map<String, String> map = new HashMap<String, String>();

			map.put("keymd5", userName);
			map.put("clientversion", AppConstants.token);
			map.put("clienttype", "1");
			SimpleTransferOrder order = new SimpleTransferOrder();
			order.setOpenMobileFrom(AppConstants.session.getMobileNo());
			order.setOpenMobileTo(activity.payeeAccount);
			order.setRemarkA(activity.payeeNameEdit.getText().toString());
			order.setTransferMoney(activity.amount);
			order.setRemarkB("731156");
			order.setRemarkC("");  
			order.setTransType("00");
			order.setOrderId(activity.orderId);
			order.setBankCard("");
			order.setBankCusName("");
			order.setBankName("");
			order.setBankNo("");
			// The PIN output and tradeKey are joined with "|" into one field.
			order.setPayPin(new StringBuilder(String.valueOf(activity.passwordEdit2.getOutput4()))
			.append("|")
			.append(activity.tradeKey)  
			.toString());
			// For example, "12.5" becomes 1250.0, then "1250", then "000000001250"; "12.345" gives
			// 1234.500 and is truncated to "1234", not rounded; a non-numeric amount throws and
			// ends in the outer catch.
			BigDecimal bigDecimal = new BigDecimal(order.getTransferMoney());

			// amount in cents, without fraction, left-padded with zeros to 12 digits
			String moneyString = bigDecimal.multiply(new BigDecimal("100"))
					.toString();

			if (moneyString.contains(".")) {
				moneyString = moneyString.substring(0,
						moneyString.lastIndexOf('.'));
			}

			moneyString = StringUtil.padLeft(moneyString, 12, "0");
			order.setTransferMoney(moneyString);

			// The page key is built from the payer mobile, payee account and padded amount,
			// concatenated with no separators.
			order.setPageKey(DesEncrypter.encryptDes(new StringBuilder(String
					.valueOf(order.getOpenMobileFrom()))
					.append(order.getOpenMobileTo()).append(moneyString)
					.toString(), "PAGE_KEY"));
			map.put("pageDesString", DesEncrypter.encryptDes(order.toString(),
					"DESC_KEY"));

			map.put("cstradecode", order.getRemarkB());
			map.put("cstradetype", order.getRemarkC());
			
			final String json = MfspHttpClient.postAccountsRequest(513,map);
			activity.progressDialog.dismiss();
			// The string "null" counts as no reply; an empty string fails JSON parsing and reaches
			// the outer catch instead.
			if (json != null && !json.equals("null")) {
				JSONObject o = new JSONObject(json);
				if (o.has("responseCode")) {
					activity.extraInfo = o.getString("responseDesc");
					// "00" and "99" are both treated as success, refreshing the balance before
					// code 1; "55" maps to -1, which also clears the password field, and any other
					// code shows -3.
					if (o.getString("responseCode").equals("00")) { 
						AppCache.refreshBalance();
						activity.handler.sendEmptyMessage(1);
					} else if (o.getString("responseCode").toLowerCase()
							.equals("99")) {
						AppCache.refreshBalance();
						activity.handler.sendEmptyMessage(1);
					} else if (o.getString("responseCode").equals("55")) {
						activity.handler.sendEmptyMessage(-1);
					} else {
						activity.handler.sendEmptyMessage(-3);
					}

				} else {
					activity.extraInfo = o.getString("resdesc");
					activity.handler
							.sendEmptyMessage(-5);
				}
			} else {
				activity.extraInfo = "网络繁忙，请稍后再试！";
				activity.handler.sendEmptyMessage(-1);
			}

		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.extraInfo = "付款失败，请重新来一次！";
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
