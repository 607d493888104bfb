/*
 * Builds and sends the payment request once the password has been entered. It relies on orderId
 * and extraInfo already being set by code 4 in ScanPayHandler. It fills a SimpleTransferOrder from
 * the screen fields, the session phone number and the password output, converts the amount to a
 * 12-digit cent string, DES-encrypts a page key and the order text, and posts them with request
 * code 513. The responseCode then chooses the message: 00 or 99 refresh the balance and show
 * success, 55 clears the password behind a dialog, any other code shows a system dialog, and a
 * reply without responseCode shows resdesc through -5.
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

class ScanPaySubmitThread extends Thread {
	final ScanPayActivity activity;

	ScanPaySubmitThread(ScanPayActivity activity) {
		super();

		this.activity = activity;
	}

	public void run() {
		try {
			String keyMd5;
			String paddedAmount;
			String cents;
			String blank = "";
			try {
				// A real user name is used as keymd5; otherwise FileMd5Hasher.computeFileMd5
				// supplies it, and any failure there leaves keymd5 empty rather than stopping the
				// payment.
				if ((AppConstants.userName != null) && (!AppConstants.userName.equals("")) && (!AppConstants.userName.equals("null"))) {
					keyMd5 = AppConstants.userName;
				} else {
					keyMd5 = new FileMd5Hasher().computeFileMd5(AppConstants.channelCode,AppConstants.session.getFilePath());
				}
			} catch (Exception e) {
				keyMd5 = "";
			}
			Map params = new HashMap();
			((Map) params).put("keymd5", keyMd5);
			((Map) params).put("clientversion", AppConstants.token);
			((Map) params).put("clienttype", "1");
			SimpleTransferOrder order = new SimpleTransferOrder();
			order.setOpenMobileFrom(AppConstants.session.getPhoneNumber());
			// The payee comes from the account field's tag, while the visible text goes into
			// remarkA.
			order.setOpenMobileTo(this.activity.accountEdit.getTag().toString());
			order.setRemarkA(this.activity.accountEdit.getText().toString());
			// The currency suffix is stripped so that the rest parses as a BigDecimal below.
			order.setTransferMoney(this.activity.priceEdit.getText().toString().replace("元", blank));
			order.setRemarkB("731157");
			// remarkC joins the shop name and item name with a pipe, e.g. "Shop|Tea", and is also
			// sent as cstradetype.
			StringBuilder remark = new StringBuilder(String.valueOf(this.activity.shopNameEdit.getText().toString())).append("|");
			order.setRemarkC(remark.append(this.activity.itemNameEdit.getText().toString())
					.toString());
			order.setTransType("00");
			order.setOrderId(this.activity.orderId);
			order.setBankCard(blank);
			order.setBankCusName(blank);
			order.setBankName(blank);
			order.setBankNo(blank);
			// payPin is the password field's getOutput4 text, then a pipe, then the extraInfo
			// stored by ScanPayHandler.
			StringBuilder payPin = new StringBuilder(String.valueOf(this.activity.passwordEdit.getOutput4()));
			payPin = ((StringBuilder) payPin.append("|")).append(this.activity.extraInfo);
			order.setPayPin(payPin.toString());
			// amount in yuan converted to whole cents, left-padded to 12 digits
			BigDecimal amount = new BigDecimal(order.getTransferMoney());
			// Multiplying keeps the input's scale, and the fraction is then cut, not rounded:
			// "12.5" gives "1250.0" and then "1250", while "0.015" gives "1.500" and then "1".
			amount = amount.multiply(new BigDecimal("100"));
			cents = amount.toString();
			if (cents.contains(".")) {
				cents = cents.substring(0, cents.lastIndexOf('.'));
			}

			// For example "1250" becomes "000000001250", and this padded form replaces the money
			// on the order.
			paddedAmount = StringUtil.padLeft(cents, 12, "0");
			order.setTransferMoney(paddedAmount);
			// The page key joins payer phone, payee and padded amount with no separators, so it
			// must be built after the amount conversion.
			String pageKeySource = new StringBuilder(String.valueOf(order.getOpenMobileFrom())).append(order.getOpenMobileTo()).append(paddedAmount).toString();
			// Two different DES keys are used, one for the page key and one for the whole order
			// text sent as pageDesString.
			order.setPageKey(DesEncrypter.encryptDes(pageKeySource, "YOUR_PAGE_DES_KEY"));
			((Map) params).put("pageDesString", DesEncrypter.encryptDes(order.toString(), "YOUR_BODY_DES_KEY"));
			((Map) params).put("cstradecode", order.getRemarkB());
			((Map) params).put("cstradetype", order.getRemarkC());
			String response = MfspHttpClient.postAccountsRequest(513, ((Map) params));
			this.activity.progressDialog.dismiss();
			// An empty string passes this check, then fails JSON parsing and still reports through
			// -1 from the catch.
			if (response == null || response.equals("null")) {
				this.activity.pendingMessage = "返回数据有误！";
				this.activity.handler.sendEmptyMessage(-1);
				return;
			}

			JSONObject json = new JSONObject(response);
			boolean hasResponseCode = json.has("responseCode");
			if(!hasResponseCode){
				this.activity.pendingMessage = json.getString("resdesc");
				this.activity.handler.sendEmptyMessage(-5);
			}else{
				this.activity.pendingMessage = json.getString("responseDesc");
				if (json.getString("responseCode").equals("00")) {
					// Code 99 is handled exactly like 00, refreshing the cached balance before the
					// success dialog.
					AppCache.refreshBalance();
					this.activity.handler.sendEmptyMessage(1);				
				}else if(json.getString("responseCode").toLowerCase().equals("99")){
					AppCache.refreshBalance();
					this.activity.handler.sendEmptyMessage(1);		
				}else if(json.getString("responseCode").equals("55")){			
					// Code 55 maps to -1, which also clears the password field so the user can
					// type it again.
					this.activity.handler.sendEmptyMessage(-1);
				}else{
					this.activity.handler.sendEmptyMessage(-3);
				}
			}
		} catch (Exception e) {
			// Any exception, including a parse failure of the reply, dismisses the progress dialog
			// and reports a failed payment.
			this.activity.progressDialog.dismiss();
			this.activity.pendingMessage = "付款失败，请重新来一次！";
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
