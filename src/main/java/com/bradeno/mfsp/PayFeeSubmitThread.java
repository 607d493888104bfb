/*
 * Background thread that submits one of five bill payments chosen by activity.feeType: phone,
 * water, lottery, game or gift; any other value sends nothing. Each branch reads its order object
 * from the launching intent under its own key, adds the encrypted password as pin and the session
 * account number, posts the form, and dismisses the progress dialog once the call returns. Results
 * go back by writing extraText and posting a code to activity.handler. The codes are 1 for
 * success, -1 for failure, -4 when the reply lacks the expected wrapper, and 3 for a game
 * purchase, whose message carries pinfo.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.Md5Util;
import com.bradeno.mfsp.util.StringUtil;
import com.bradeno.mfsp.vo.BankAccountInfo;
import com.bradeno.mfsp.vo.FormDataVO;
import com.bradeno.mfsp.vo.PayPhoneFeeVO;
import com.bradeno.mfsp.vo.PayResultVO;
import com.bradeno.mfsp.vo.UserInfoVO;

/**
 * 提交各种形式缴费交易
 */
class PayFeeSubmitThread extends Thread {
	/**
	 * 缴费交易页面
	 */
	final PayFeeActivity activity;

	PayFeeSubmitThread(PayFeeActivity payfeeactivity) {
		super();
		activity = payfeeactivity;
	}

	public void run() {
		try {
			// 缴纳手机费
			if (activity.feeType.equals("phone")) {
				Map<String, String> params = new HashMap<String, String>();
				PayPhoneFeeVO pVO = (PayPhoneFeeVO) activity.activity
						.getIntent().getExtras().getSerializable("payPhoneFeeVO");
				params.put("pin", activity.encryptedPwd);
				params.put("accountNumber", AppConstants.session.getAccountNumber());
				params.put("phone_type", pVO.getType());
				params.put("pay_mobile", pVO.getTeleNo());
				params.put("pay_money", pVO.getAmount());
				// The phone branch converts getNotifyUrl to cents, so "50" becomes "5000" before
				// padding to width 12 with "0". The unconverted getAmount goes out as pay_money.
				String amount = (new BigDecimal(pVO.getNotifyUrl()))
						.multiply(new BigDecimal("100")).toString();
				if (amount.contains("."))
					amount = amount.substring(0, amount.lastIndexOf('.'));
				amount = StringUtil.padLeft(amount, 12, "0");
				params.put("pay_pro_money", amount);
				params.put("payType", "001");
				params.put("reqtype", String.valueOf(553));
				// The signing key is the account number from index 7 on. A shorter account number
				// throws here, and the error is reported through the catch.
				String userNo = AppConstants.session.getAccountNumber().substring(7);
				// The sign is the lowercased MD5 hex of a query-style string. It joins type,
				// mobile, money and the converted amount in that order, and ends with key= and the
				// account suffix.
				params.put("sign", Md5Util.md5Hex("phone_type="
						+ pVO.getType() + "&pay_mobile=" + pVO.getTeleNo()
						+ "&pay_money=" + pVO.getAmount() + "&pay_pro_money="
						+ amount + "&key=" + userNo).toLowerCase());

				String result = MfspHttpClient.postFormMap(
						"http://pay.example/mfspmobilejson/json/cardaliancetrade.action",
						params);
				activity.progressDialog.dismiss();
				if (result == null) {
					activity.extraText = "服务器忙，请稍后重试！";
					activity.handler.sendEmptyMessage(-1);
					return;
				}
				JSONObject json = new JSONObject(result);
				// rescode "0000" posts 1, with the success text also in msg.obj. Any other rescode
				// posts -1 with resdesc, and a reply with no rescode at all posts -4.
				if (json.has("rescode")) {
					if (json.getString("rescode").equals("0000")) {
						activity.extraText = "缴话费成功！";
						Message message = new Message();
						message.obj = activity.extraText;
						message.what = 1;
						activity.handler.sendMessage(message);
					} else {
						activity.extraText = json.getString("resdesc");
						activity.handler.sendEmptyMessage(-1);
					}
				} else {
					activity.extraText = json.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}
			}
			// 缴纳水费
			else if (activity.feeType.equals("water")) {
				Map<String, String> params = new HashMap<String, String>();
				UserInfoVO payWaterFeeVO = (UserInfoVO) activity.activity
						.getIntent().getExtras()
						.getSerializable("payWaterFeeVO");
				// The water parameters come from UserInfoVO getters as they stand: getEmail gives
				// the water number and getAddress gives the amount.
				params.put("waterNo", payWaterFeeVO.getEmail());
				params.put("pin", activity.encryptedPwd);
				params.put("passpay", "PASSPAY_PLACEHOLDER");
				params.put("accountNumber", AppConstants.session.getAccountNumber());
				// The water amount is not multiplied by 100. It is only cut at the last dot and
				// padded, so "30.50" becomes "30".
				String amount = payWaterFeeVO.getAddress();
				if (amount.contains("."))
					amount = amount.substring(0, amount.lastIndexOf('.'));
				amount = StringUtil.padLeft(amount, 12, "0");
				params.put("transAmount", amount);
				params.put("paytype", "001");
				String result = MfspHttpClient.postAccountsRequest(602, params);
				activity.progressDialog.dismiss();
				// Only a null or empty reply counts as no response here. A reply without
				// responseCode throws in getString and goes to the catch.
				if (result == null || result.equals("")) {
					activity.extraText = activity.activity
							.getString(R.string.noinfo_none)
							+ activity.activity
									.getString(R.string.socket_erro);
					activity.handler.sendEmptyMessage(-1);
					return;
				}
				JSONObject json = new JSONObject(result);
				// Water success is responseCode "000". The reply's responseDesc is shown in either
				// case.
				if (json.getString("responseCode").equals("000")) {
					activity.extraText = json.getString("responseDesc");
					Message message = new Message();
					message.obj = activity.extraText;
					message.what = 1;
					activity.handler.sendMessage(message);
				} else {
					activity.extraText = json.getString("responseDesc");
					activity.handler.sendEmptyMessage(-1);
				}
			}
			// 缴纳彩票费用
			else if (activity.feeType.equals("lottery")) {
				Map<String, String> params = new HashMap<String, String>();
				PayResultVO pVO = (PayResultVO) activity.activity.getIntent()
						.getExtras().getSerializable("payLotteryFee");
				params.put("lotteryid", pVO.getNotifyUrl());
				params.put("cporderjson", pVO.getTradeNo());
				params.put("caipiaomethod", pVO.getOrderNo());
				params.put("playid", pVO.getPayer());
				String totalPay = (new BigDecimal(pVO.getMoney()))
						.multiply(new BigDecimal("100")).toString();
				if (totalPay.contains("."))
					totalPay = totalPay.substring(0, totalPay.lastIndexOf('.'));
				totalPay = StringUtil.padLeft(totalPay, 12, "0");
				params.put("totalpay", totalPay);
				params.put("payType", "001");
				params.put("accountNumber", AppConstants.session.getAccountNumber());
				params.put("pin", activity.encryptedPwd);
				String userNo = AppConstants.session.getAccountNumber().substring(7);
				// cpmdfive is the MD5 hex of the trade number, the unconverted money string and
				// the account suffix, and it is not lowercased here.
				params.put("cpmdfive", Md5Util.md5Hex(pVO.getTradeNo()
						+ pVO.getMoney() + userNo));
				String result = MfspHttpClient.postFormMap(
						"http://pay.example/mfspmobilejson/json/caipiaotouzhu.action",
						params);
				activity.progressDialog.dismiss();
				// The lottery reply is parsed without a null check, so a missing response ends in
				// the catch block.
				JSONObject json = new JSONObject(result);
				// Inside resmap, rescode "0000" posts 1 and anything else posts -1; both carry
				// resmsg in msg.obj.
				if (json.has("resmap")) {
					json = json.getJSONObject("resmap");
					Message message = new Message();
					activity.extraText = json.getString("resmsg");
					message.obj = activity.extraText;
					if (json.getString("rescode").equals("0000"))
						message.what = 1;
					else
						message.what = -1;
					activity.handler.sendMessage(message);
				} else {
					activity.extraText = json.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}
			}
			// 缴纳游戏费用
			else if (activity.feeType.equals("game")) {
				Map<String, String> params = new HashMap<String, String>();
				FormDataVO form = (FormDataVO) activity.activity.getIntent()
						.getExtras().getSerializable("paygamevo");
				// The game amount comes from getRemark, and pid and pnum come from getType and
				// getStatus.
				String totalPay = (new BigDecimal(form.getRemark()))
						.multiply(new BigDecimal("100")).toString();
				if (totalPay.contains("."))
					totalPay = totalPay.substring(0, totalPay.lastIndexOf('.'));
				totalPay = StringUtil.padLeft(totalPay, 12, "0");
				params.put("pid", form.getType());
				params.put("pnum", form.getStatus());
				params.put("pay_pro_money", totalPay);
				params.put("payType", "001");
				params.put("pin", activity.encryptedPwd);
				params.put("accountNumber", AppConstants.session.getAccountNumber());
				params.put("reqtype", String.valueOf(550));
				String result = MfspHttpClient.postFormMap(
						"http://pay.example/mfspmobilejson/json/cardaliancetrade.action",
						params);
				activity.progressDialog.dismiss();
				if (result == null) {
					activity.extraText = "服务器忙，请稍后重试！";
					activity.handler.sendEmptyMessage(-1);
					return;
				}
				JSONObject json = new JSONObject(result);
				if (json.has("rescode")) {
					if (json.getString("rescode").equals("0000")) {
						activity.extraText = "缴费成功！";
						Message message = new Message();
						// Game success posts 3 with pinfo as msg.obj. extraText is also set, but
						// the message carries pinfo.
						message.obj = json.getString("pinfo");

						message.what = 3;
						activity.handler.sendMessage(message);
					} else {
						activity.extraText = json.getString("resdesc");
						activity.handler.sendEmptyMessage(-1);
					}
				} else {
					activity.extraText = json.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}
			}

			// 赠送礼品
			else if (activity.feeType.equals("gift")) {

				Map<String, String> params = new HashMap<String, String>();
				BankAccountInfo payGiftVo = (BankAccountInfo) activity.activity
						.getIntent().getExtras().getSerializable("payGiftVo");
				params.put("gifmethod", String.valueOf(10004));
				params.put("paytype", "001");
				// Gift uses two conversions: getProvince gives the total and getBankName the
				// service fee. Each is multiplied by 100, cut at the dot and padded to width 12.
				String toltalpay = (new BigDecimal(payGiftVo.getProvince()))
						.multiply(new BigDecimal("100")).toString();
				if (toltalpay.contains("."))
					toltalpay = toltalpay.substring(0, toltalpay.lastIndexOf('.'));
				toltalpay = StringUtil.padLeft(toltalpay, 12, "0");
				String servermoney = (new BigDecimal(payGiftVo.getBankName())).multiply(
						new BigDecimal("100")).toString();
				if (servermoney.contains("."))
					servermoney = servermoney.substring(0, servermoney.lastIndexOf('.'));
				servermoney = StringUtil.padLeft(servermoney, 12, "0");
				params.put("toltalpay", toltalpay);
				params.put("accountNumber", AppConstants.session.getAccountNumber());
				params.put("gifttype", payGiftVo.getCity());
				params.put("giftimage", payGiftVo.getIdNo());
				params.put("sendsay", payGiftVo.getZipCode());
				params.put("receivecount", payGiftVo.getAccountNo());
				params.put("receivename", payGiftVo.getAccountName());
				params.put("servermoney", servermoney);
				// pagemd5 hashes the account suffix, a fixed string, the receiver account and the
				// padded total in that order, and is then lowercased.
				String md5Password = Md5Util.md5Hex(AppConstants.session.getAccountNumber()
						.substring(7)
						+ "GIFT_SIGN_SALT" + payGiftVo.getAccountNo() + toltalpay);
				md5Password = md5Password.toLowerCase();
				params.put("pagemd5", md5Password);
				params.put("pin", activity.encryptedPwd);

				String result = MfspHttpClient
						.postFormMap(
								"http://pay.example/mfspmobilejson/json/giftsendandreceive.action",
								params);
				activity.progressDialog.dismiss();

				// Here the literal text "null" is treated the same as a missing reply.
				if (result != null && !result.equals("null")) {

					JSONObject json = new JSONObject(result);
					if (json.has("returnmap")) {
						JSONObject returnmap = json.getJSONObject("returnmap");
						activity.extraText = returnmap.getString("resdesc");
						// Inside returnmap, rescode "000" posts 1 and other codes post -1; both
						// show returnmap's resdesc.
						if (returnmap.getString("rescode").equals("000"))
							activity.handler.sendEmptyMessage(1);
						else
							activity.handler.sendEmptyMessage(-1);
					} else {
						activity.extraText = json.getString("resdesc");
						activity.handler.sendEmptyMessage(-4);
					}
				} else {
					activity.extraText = "返回数据有误！";
					activity.handler.sendEmptyMessage(-1);
				}
			}
		} catch (Exception e) {
			// Any exception, including an amount string that BigDecimal rejects or a missing JSON
			// key, dismisses the dialog and posts -1 with the ErrorMessages text.
			activity.progressDialog.dismiss();
			activity.extraText = "交易失败，"
					+ ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
