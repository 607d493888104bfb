/*
 * Runs one payment request off the UI thread for a PayFeebyCSBActivity, picking the request by the
 * activity's feeType string. Each branch reads a serializable value object from the activity's
 * launching intent and turns amounts into zero-padded strings. It adds the pin and the session
 * account number, signs or DES-encrypts parts as that endpoint expects, and posts through
 * MfspHttpClient. When the post returns, it dismisses the activity's progress dialog, maps the
 * response code onto a handler 'what' value and stores the text to show in the activity's payee
 * field. Any exception anywhere in run() ends in the same catch, which reports an in-progress
 * message with code -1.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.Base64Util;
import com.bradeno.mfsp.util.DesEncrypter;
import com.bradeno.mfsp.util.Md5Util;
import com.bradeno.mfsp.util.StringUtil;
import com.bradeno.mfsp.vo.BankAccountInfo;
import com.bradeno.mfsp.vo.FormDataVO;
import com.bradeno.mfsp.vo.PayOrderVO;
import com.bradeno.mfsp.vo.PayPhoneFeeVO;
import com.bradeno.mfsp.vo.PayRecord;
import com.bradeno.mfsp.vo.PayResultVO;
import com.bradeno.mfsp.vo.SimpleTransferOrder;
import com.bradeno.mfsp.vo.TransferOrder;
import com.bradeno.mfsp.vo.UserInfoVO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 缴费主线程
 */
class PayFeeThread extends Thread {
	/**
	 * The activity is both the input source (feeType, extra, orderNo, intent extras, passwordEdit)
	 * and the output sink (payee, handler, progressDialog). run() reads and writes these fields
	 * directly from this background thread.
	 */
	final PayFeebyCSBActivity activity;
	/**
	 * Payment pin passed in by the caller. Every branch except traffic sends this value; traffic
	 * reads activity.passwordEdit instead.
	 */
	private final String pin;

	/**
	 * Only stores the two references; nothing is sent until start() runs run() on the new thread.
	 */
	PayFeeThread(PayFeebyCSBActivity activity, String pin) {
		this.activity = activity;
		this.pin = pin;
	}

	@Override
	public void run() {
		// One try covers every branch. A JSONException from a missing key, a NumberFormatException
		// from an amount string, a failed cast of an intent extra or an error thrown by
		// MfspHttpClient all skip the remaining steps and go to the catch below.
		try {
			// 请求参数
			Map<String, String> map = new HashMap<String, String>();

			// The comparisons run in order and the first match wins, so exactly one branch runs. A
			// null feeType makes equals throw, and the catch reports it.
			if (activity.feeType.equals("phone")) {
				// getSerializable returns null for a missing key, so the first getter call would
				// then throw into the catch.
				PayPhoneFeeVO feevo = (PayPhoneFeeVO) activity.self.getIntent()
						.getExtras().getSerializable("payPhoneFeeVO");
				map.put("pin", pin);
				map.put("accountNumber", AppConstants.session.getAccountNumber());
				map.put("phone_type", feevo.getType());
				map.put("pay_mobile", feevo.getTeleNo());
				map.put("pay_money", feevo.getAmount());
				// getNotifyUrl() is parsed as a decimal and scaled by 100. BigDecimal keeps the
				// input scale, so "12.34" gives "1234.00" and "5" gives "500". The next step cuts
				// at the last '.', which truncates instead of rounding: "12.345" gives "1234.500"
				// and then "1234".
				String pay_pro_money = new BigDecimal(feevo.getNotifyUrl())
						.multiply(new BigDecimal("100")).toString();
				if (pay_pro_money.contains(".")) {
					pay_pro_money = pay_pro_money.substring(0,
							pay_pro_money.lastIndexOf('.'));
				}
				// The digits go to StringUtil.padLeft with width 12 and fill "0". The same step
				// follows every scaled amount in this file.
				pay_pro_money = StringUtil.padLeft(pay_pro_money, 12, "0");
				map.put("pay_pro_money", pay_pro_money);
				// pprice is built the same way from getVersion() but, unlike pay_pro_money, it is
				// not part of the signed string below.
				String pprice = new BigDecimal(feevo.getVersion())
						.multiply(new BigDecimal("100")).toString();
				if (pprice.contains(".")) {
					pprice = pprice.substring(0, pprice.lastIndexOf('.'));
				}
				pprice = StringUtil.padLeft(pprice, 12, "0");
				map.put("pprice", pprice);

				// payType and reqtype are fixed for this request. reqtype 553 separates it from
				// the game branch, which posts to the same action with 550.
				map.put("payType", "002");
				map.put("reqtype", String.valueOf(553));
				// The MD5 input joins four fields in this fixed order, with the account number
				// from index 7 onward as key. Changing the order, a value or the converted
				// pay_pro_money changes the signature. An account number shorter than 7 characters
				// makes substring throw into the catch.
				String sign = Md5Util.md5Hex("phone_type=" + feevo.getType()
						+ "&pay_mobile=" + feevo.getTeleNo() + "&pay_money="
						+ feevo.getAmount() + "&pay_pro_money="
						+ pay_pro_money + "&key="
						+ AppConstants.session.getAccountNumber().substring(7));
				// The hex digest is lowercased before sending, as with every MD5 field in this
				// file.
				map.put("sign", sign.toLowerCase());
				String url = "http://mobile.payservice.example/mfspmobilejson/json/cardaliancetrade.action";
				String json = MfspHttpClient.postFormMap(url, map);
				// The dialog is dismissed as soon as the post returns and before any parsing, so
				// every outcome below runs with it already closed.
				activity.progressDialog.dismiss();
				// A null response is reported as a busy network, with code -1 and the text in
				// payee.
				if (json == null) {
					activity.payee = "网络繁忙，请稍后重试！";
					activity.handler.sendEmptyMessage(-1);
				} else {
					JSONObject object = new JSONObject(json);
					if (object.has("rescode")) {
						// Result mapping used throughout: success ("0000" here) sends what=1 with
						// the text also in msg.obj; "55" sends -1; "99" is also sent as 1; any
						// other code sends -3. For empty messages, the text travels only through
						// activity.payee, which is always set before sending.
						if (object.getString("rescode").equals("0000")) {
							activity.payee = "缴话费成功";
							Message msg = new Message();
							msg.obj = activity.payee;
							msg.what = 1;
							activity.handler.sendMessage(msg);
						} else if (object.getString("rescode").equals("55")) {
							activity.payee = object.getString("resdesc");
							activity.handler.sendEmptyMessage(-1);
						} else if (object.getString("rescode")
								.toLowerCase().equals("99")) {
							activity.payee = object.getString("resdesc");
							activity.handler.sendEmptyMessage(1);
						} else {
							activity.payee = object.getString("resdesc");
							activity.handler.sendEmptyMessage(-3);
						}
					} else {
						// Without rescode the description is still read with getString, so a
						// response that also lacks resdesc throws into the catch.
						activity.payee = object.getString("resdesc");
						activity.handler.sendEmptyMessage(-5);
					}
				}

			} else if (activity.feeType.equals("water")) {
				// The water branches reuse UserInfoVO: getEmail() fills waterNo and getAddress()
				// supplies the amount.
				UserInfoVO feevo = (UserInfoVO) activity.self.getIntent()
						.getExtras().getSerializable("payWaterFeeVO");
				map.put("waterNo", feevo.getEmail());
				map.put("pin", pin);
				// passpay is a fixed value sent with every request from this branch.
				map.put("passpay", "<PASSPAY>");
				map.put("accountNumber", AppConstants.session.getAccountNumber());
				// This amount is cut at the last '.' and padded with no scaling step, so "12.34"
				// is sent from the digits "12".
				String transAmount = feevo.getAddress();
				if (transAmount.contains(".")) {
					transAmount = transAmount.substring(0,
							transAmount.lastIndexOf('.'));
				}
				transAmount = StringUtil.padLeft(transAmount, 12, "0");
				map.put("transAmount", transAmount);
				map.put("paytype", "002");
				// postAccountsRequest takes a numeric request code plus the map, whereas
				// postFormMap takes a full action URL. This branch uses 602.
				String json = MfspHttpClient.postAccountsRequest(602, map);
				activity.progressDialog.dismiss();
				// Null and the empty string both count as a network failure. The shown text is
				// joined from two string resources.
				if (json == null || json.equals("")) {
					activity.payee = new StringBuilder(
							activity.self.getString(R.string.trade_fail))
							.append(activity.self
									.getString(R.string.socket_erro))
							.toString(); // 缴费失败
					activity.handler.sendEmptyMessage(-1);
				} else {
					JSONObject object = new JSONObject(json);
					// Success is "000" under responseCode. A reply without responseCode throws
					// from getString into the catch.
					if (object.getString("responseCode").equals("000")) {
						activity.payee = object.getString("responseDesc");
						Message msg = new Message();
						msg.obj = activity.payee;
						msg.what = 1;
						activity.handler.sendMessage(msg);
					} else if (object.getString("responseCode").equals("55")) {
						activity.payee = object.getString("responseDesc");
						activity.handler.sendEmptyMessage(-1);
					} else if (object.getString("responseCode")
							.toLowerCase().equals("99")) {
						activity.payee = object.getString("responseDesc");
						activity.handler.sendEmptyMessage(1);
					} else {
						activity.payee = object.getString("responseDesc");
						activity.handler.sendEmptyMessage(-3);
					}
				}
			}

			else if (activity.feeType.equals("cswater")) {
				// Same UserInfoVO extra as the water branch, but here the fields are packed into a
				// JSON object that is DES-encrypted as a whole.
				UserInfoVO feevo = (UserInfoVO) activity.self.getIntent()
						.getExtras().getSerializable("payWaterFeeVO");

				// Scaled by 100 and truncated like the phone amount: "30.5" becomes "3050.0", then
				// "3050".
				String moneyStr1 = new BigDecimal(feevo.getAddress())
						.multiply(new BigDecimal("100")).toString();
				if (moneyStr1.contains(".")) {
					moneyStr1 = moneyStr1.substring(0,
							moneyStr1.lastIndexOf('.'));
				}
				moneyStr1 = StringUtil.padLeft(moneyStr1, 12, "0");

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("cus_openmobile",
						AppConstants.session.getAccountNumber());
				jsonObject.put("pay_fee", moneyStr1);
				jsonObject.put("pay_no", feevo.getEmail());

				// The name is Base64-encoded from getBytes(), which uses the platform default
				// charset.
				jsonObject.put("pay_cus_name",
						Base64Util.encode(feevo.getUserName().getBytes()));
				jsonObject.put("pin", pin);
				// activity.extra serves as order_id and also enters pagekey below, so both carry
				// the same value.
				jsonObject.put("order_id", activity.extra);
				jsonObject.put("paywaterarea", feevo.getMaritalStatus());
				jsonObject.put("paywaterareacode", feevo.getHobby());

				// pagekey is DES over account number, padded amount and order id. It must be put
				// before jsonObject.toString() below so that it ends up inside the encrypted
				// pageString.
				jsonObject.put(
						"pagekey",
						DesEncrypter.encryptDes(AppConstants.session
								.getAccountNumber()
								+ moneyStr1
								+ activity.extra, "<PAGE_KEY_DES_KEY>"));

				// Only pageString is sent; every field above travels inside it, encrypted under a
				// different key than pagekey.
				map.put("pageString",
						DesEncrypter.encryptDes(jsonObject.toString(),
								"<PAGE_STRING_DES_KEY>"));
				// Request code 611; success here is "00".
				String responseS = MfspHttpClient.postAccountsRequest(611, map);
				activity.progressDialog.dismiss();
				JSONObject responseJson;
				if (responseS != null && !responseS.equals("")) {
					responseJson = new JSONObject(responseS);
					// getString throws if responseCode is absent, so such a reply lands in the
					// catch rather than producing a -5 result.
					if (responseJson.getString("responseCode").equals("00")) {
						activity.payee = "缴水费成功";
						Message msg = new Message();
						msg.obj = activity.payee;
						msg.what = 1;
						activity.handler.sendMessage(msg);
					} else if (responseJson.getString("responseCode").equals(
							"55")) {
						activity.payee = responseJson.getString("responseDesc");
						activity.handler.sendEmptyMessage(-1);
					} else if (responseJson.getString("responseCode")
							.toLowerCase().equals("99")) {
						activity.payee = responseJson.getString("responseDesc");
						activity.handler.sendEmptyMessage(1);
					} else {
						activity.payee = responseJson.getString("responseDesc");
						activity.handler.sendEmptyMessage(-3);
					}
				} else {
					activity.payee = new StringBuilder(
							activity.self.getString(R.string.trade_fail))
							.append(activity.self
									.getString(R.string.socket_erro))
							.toString(); // 缴费失败
					activity.handler.sendEmptyMessage(-1);
				}
			}

			else if (activity.feeType.equals("cspower")) {
				// The power branch reads a PayOrderVO under payPowerFeeVO. getBankCode(),
				// getExpireTime() and getMchId() are Base64-encoded before packing.
				PayOrderVO feevo = (PayOrderVO) activity.self.getIntent()
						.getExtras().getSerializable("payPowerFeeVO");
				JSONObject jsonObject = new JSONObject();
				String moneyStr1 = new BigDecimal(feevo.getAmount())
						.multiply(new BigDecimal("100")).toString();
				if (moneyStr1.contains(".")) {
					moneyStr1 = moneyStr1.substring(0,
							moneyStr1.lastIndexOf('.'));
				}
				moneyStr1 = StringUtil.padLeft(moneyStr1, 12, "0");

				jsonObject.put("cus_openmobile",
						AppConstants.session.getAccountNumber());
				// openSource and the empty service_type are the same for every power payment.
				jsonObject.put("openSource", "6012");
				jsonObject.put("service_type", "");
				jsonObject.put("pay_fee", moneyStr1);
				jsonObject.put(
						"arrears_detail",
						Base64Util.encode(feevo.getBankCode().getBytes()));
				jsonObject.put(
						"elctricinfo",
						Base64Util.encode(feevo.getExpireTime().getBytes()));
				jsonObject.put("consno", feevo.getAppId());

				jsonObject.put("pay_cus_name",
						Base64Util.encode(feevo.getMchId().getBytes()));
				jsonObject.put("pin", pin);
				jsonObject.put("order_id", activity.extra);
				// pagekey has the same makeup and key as in the cswater branch: account number,
				// padded amount, order id.
				jsonObject.put(
						"pagekey",
						DesEncrypter.encryptDes(AppConstants.session
								.getAccountNumber()
								+ moneyStr1
								+ activity.extra, "<PAGE_KEY_DES_KEY>"));

				map.put("pageString",
						DesEncrypter.encryptDes(jsonObject.toString(),
								"<PAGE_STRING_DES_KEY>"));
				// Request code 651. responseCode is read once into a local and compared below.
				String responseS = MfspHttpClient.postAccountsRequest(651, map);
				activity.progressDialog.dismiss();
				JSONObject responseJson;
				if (responseS != null && !responseS.equals("")) {
					responseJson = new JSONObject(responseS);
					String responseCode = responseJson.getString("responseCode");
					if (responseCode.equals("00")) {
						activity.payee = "缴电费成功";
						Message msg = new Message();
						msg.obj = activity.payee;
						msg.what = 1;
						activity.handler.sendMessage(msg);

					} else if (responseCode.equals("55")) {
						activity.payee = responseJson.getString("responseDesc");
						activity.handler.sendEmptyMessage(-1);
					} else if (responseCode.toLowerCase()
							.equals("99")) {
						activity.payee = responseJson.getString("responseDesc");
						activity.handler.sendEmptyMessage(1);
					} else {
						activity.payee = responseJson.getString("responseDesc");
						activity.handler.sendEmptyMessage(-3);
					}
				} else {
					activity.payee = new StringBuilder(
							activity.self.getString(R.string.trade_fail))
							.append(activity.self
									.getString(R.string.socket_erro))
							.toString(); // 缴费失败
					activity.handler.sendEmptyMessage(-1);
				}
			} else if (activity.feeType.equals("lottery")) {
				// Each PayResultVO getter feeds the form key beside it. getTradeNo() also enters
				// the signature, so its pairing must stay as it is.
				PayResultVO feevo = (PayResultVO) activity.self.getIntent()
						.getExtras().getSerializable("payLotteryFee");
				map.put("lotteryid", feevo.getNotifyUrl());
				map.put("cporderjson", feevo.getTradeNo());
				map.put("issue", feevo.getSign());
				map.put("caipiaomethod", feevo.getOrderNo());
				map.put("playid", feevo.getPayer());
				String transAmount = new BigDecimal(feevo.getMoney())
						.multiply(new BigDecimal("100")).toString();
				if (transAmount.contains(".")) {
					transAmount = transAmount.substring(0,
							transAmount.lastIndexOf('.'));
				}
				transAmount = StringUtil.padLeft(transAmount, 12, "0");
				map.put("totalpay", transAmount);
				map.put("payType", "002");
				map.put("accountNumber", AppConstants.session.getAccountNumber());
				map.put("pin", pin);
				// cpmdfive is MD5 of trade number, padded total and account number from index 7,
				// joined with no separators and then lowercased.
				String sign = Md5Util.md5Hex(feevo.getTradeNo() + transAmount
						+ AppConstants.session.getAccountNumber().substring(7));
				map.put("cpmdfive", sign.toLowerCase());
				String url = "http://mobile.payservice.example/mfspmobilejson/json/caipiaotouzhu.action";
				String json = MfspHttpClient.postFormMap(url, map);
				activity.progressDialog.dismiss();
				JSONObject jsonObject = new JSONObject(json);

				// The result sits under resmap, whose resmsg is shown and whose rescode is mapped.
				// A reply without resmap falls back to a top-level resdesc with -5.
				if (jsonObject.has("resmap")) {
					JSONObject object = jsonObject.getJSONObject("resmap");
					Message msg = new Message();
					activity.payee = object.getString("resmsg");
					// One Message is built and its what is picked by code: "0000" and "99" give 1,
					// "55" gives -1, others give -3. msg.obj always carries resmsg.
					if (object.getString("rescode").equals("0000")) {
						msg.what = 1; // 成功
					} else if (object.getString("rescode").equals("55")) {
						msg.what = -1;
					} else if (object.getString("rescode")
							.toLowerCase().equals("99")) {
						msg.what = 1;// 成功
					} else {
						msg.what = -3;// 失败
					}
					msg.obj = activity.payee;
					activity.handler.sendMessage(msg);
				} else {
					activity.payee = jsonObject.getString("resdesc");
					activity.handler.sendEmptyMessage(-5);
				}
			}

			else if (activity.feeType.equals("game")) {
				// FormDataVO: getRemark() is scaled into pay_pro_money, getType() fills pid, and
				// getStatus() is both pnum and the multiplier below.
				FormDataVO purchaseVO = (FormDataVO) activity.self.getIntent()
						.getExtras().getSerializable("paygamevo");
				String totalpay = new BigDecimal(purchaseVO.getRemark())
						.multiply(new BigDecimal("100")).toString();
				if (totalpay.contains(".")) {
					totalpay = totalpay
							.substring(0, totalpay.lastIndexOf('.'));
				}
				totalpay = StringUtil.padLeft(totalpay, 12, "0");
				map.put("pid", purchaseVO.getType());
				map.put("pnum", purchaseVO.getStatus());
				// pprice is amount times count, computed in double and then scaled: amount "1.5"
				// and count "3" give 4.5, then "450.0", truncated to "450". A non-integer count
				// throws NumberFormatException into the catch.
				Double order_amt = Double.parseDouble(purchaseVO.getAmount())
						* Integer.parseInt(purchaseVO.getStatus());
				String pprice = order_amt.toString();
				pprice = new BigDecimal(pprice).multiply(new BigDecimal("100"))
						.toString();
				if (pprice.contains(".")) {
					pprice = pprice.substring(0, pprice.lastIndexOf('.'));
				}
				pprice = StringUtil.padLeft(pprice, 12, "0");
				map.put("pprice", pprice);
				map.put("pay_pro_money", totalpay);
				map.put("payType", "002");
				map.put("pin", pin);
				map.put("accountNumber", AppConstants.session.getAccountNumber());
				// Same action as the phone branch but with reqtype 550, and no sign field is sent.
				map.put("reqtype", String.valueOf(550));
				String json = MfspHttpClient.postFormMap(
						"http://mobile.payservice.example/mfspmobilejson/json/cardaliancetrade.action", map);
				activity.progressDialog.dismiss();

				if (json == null) {
					activity.payee = "网络繁忙，请稍后重试！";
					activity.handler.sendEmptyMessage(-1);
				} else {
					JSONObject object = new JSONObject(json);
					if (object.has("rescode")) {
						// Game success differs from the rest: what=3, and msg.obj carries the
						// response's pinfo, not payee. A missing pinfo throws after payee was set,
						// and the catch then replaces payee.
						if (object.getString("rescode").equals("0000")) {
							activity.payee = "缴费成功";
							Message msg = new Message();
							msg.obj = object.getString("pinfo");
							msg.what = 3;
							activity.handler.sendMessage(msg);
						} else if (object.getString("rescode").equals("55")) {
							activity.payee = object.getString("resdesc");
							activity.handler.sendEmptyMessage(-1);
						} else if (object.getString("rescode")
								.toLowerCase().equals("99")) {
							activity.payee = object.getString("resdesc");
							activity.handler.sendEmptyMessage(1);
						} else {
							activity.payee = object.getString("resdesc");
							activity.handler.sendEmptyMessage(-3);
						}
					} else {
						activity.payee = object.getString("resdesc");
						activity.handler.sendEmptyMessage(-5);
					}

				}
			}

			else if (activity.feeType.equals("gift")) {
				// Gift fields come from BankAccountInfo getters. getProvince() is scaled into
				// toltalpay and getBankName() into servermoney, each padded the same way.
				BankAccountInfo entity = (BankAccountInfo) activity.self
						.getIntent().getExtras().getSerializable("payGiftVo");

				// gifmethod 10004 and paytype 002 are fixed for this request.
				map.put("gifmethod", String.valueOf(10004));
				map.put("paytype", "002");
				String toltalpay = new BigDecimal(entity.getProvince())
						.multiply(new BigDecimal("100")).toString();
				if (toltalpay.contains(".")) {
					toltalpay = toltalpay.substring(0,
							toltalpay.lastIndexOf('.'));
				}
				toltalpay = StringUtil.padLeft(toltalpay, 12, "0");
				String servermoney = new BigDecimal(entity.getBankName())
						.multiply(new BigDecimal("100")).toString();
				if (servermoney.contains(".")) {
					servermoney = servermoney.substring(0,
							servermoney.lastIndexOf('.'));
				}
				servermoney = StringUtil.padLeft(servermoney, 12, "0");
				map.put("toltalpay", toltalpay);
				map.put("accountNumber", AppConstants.session.getAccountNumber());
				map.put("gifttype", entity.getCity());
				map.put("giftimage", entity.getIdNo());
				map.put("sendsay", entity.getZipCode());
				map.put("receivecount", entity.getAccountNo());
				map.put("receivename", entity.getAccountName());
				map.put("receivecounttype", entity.getBankCode());
				map.put("servermoney", servermoney);
				map.put("orderid", activity.extra);
				// pagemd5 hashes the account number from index 7, a fixed salt, the receiving
				// account and the padded total, in that order. It must use the same toltalpay
				// string that is sent above.
				map.put("pagemd5",
						Md5Util.md5Hex(AppConstants.session.getAccountNumber()
								.substring(7)
								+ "<GIFT_SIGN_SALT>"
								+ entity.getAccountNo()
								+ toltalpay).toLowerCase());
				map.put("pin", pin);
				String json = MfspHttpClient.postFormMap(
						"http://mobile.payservice.example/mfspmobilejson/json/giftsendandreceive.action", map);

				activity.progressDialog.dismiss();
				// A body that is the literal text "null" is treated the same as no response.
				if (json == null || json.equals("null")) {
					activity.payee = "网络繁忙，请稍后重试！";
					activity.handler.sendEmptyMessage(-1);
				} else {
					JSONObject object = new JSONObject(json);
					// The result is nested under returnmap, and success is "000" here. Every code,
					// success included, goes out as an empty message with the text in payee.
					if (object.has("returnmap")) {
						JSONObject returnmap = object
								.getJSONObject("returnmap");
						activity.payee = returnmap.getString("resdesc");
						if (returnmap.getString("rescode").equals("000")) {
							activity.handler.sendEmptyMessage(1);
						} else if (returnmap.getString("rescode").equals("55")) {
							activity.handler.sendEmptyMessage(-1);
						} else if (returnmap.getString("rescode")
								.toLowerCase().equals("99")) {
							activity.handler.sendEmptyMessage(1);
						} else {
							activity.handler.sendEmptyMessage(-3);
						}
					} else {
						activity.payee = object.getString("resdesc");
						activity.handler.sendEmptyMessage(-5);
					}
				}
			}

			else if (activity.feeType.equals("transfer")) {
				// The extra itself is filled in before sending: pin, order id, then the amount
				// replaced by its padded cent form.
				SimpleTransferOrder entity = (SimpleTransferOrder) activity.self
						.getIntent().getExtras().getSerializable("transfervo");

				entity.setPayPin(pin);
				entity.setOrderId(activity.extra);
				String pay_pro_money = new BigDecimal(
						entity.getTransferMoney())
						.multiply(new BigDecimal("100")).toString();
				if (pay_pro_money.contains(".")) {
					pay_pro_money = pay_pro_money.substring(0,
							pay_pro_money.lastIndexOf('.'));
				}

				pay_pro_money = StringUtil.padLeft(pay_pro_money, 12, "0");
				// The setter overwrites the original decimal amount, so afterwards the object
				// holds only the padded form.
				entity.setTransferMoney(pay_pro_money);

				// The page key is DES over sender, receiver and padded amount. It and the setters
				// above all run before entity.toString() is encrypted next, so any of these values
				// that toString() renders are already updated.
				entity.setPageKey(DesEncrypter.encryptDes(
						entity.getOpenMobileFrom() + entity.getOpenMobileTo()
								+ pay_pro_money, "<TRANSFER_PAGE_KEY_DES_KEY>"));

				map.put("pageDesString",
						DesEncrypter.encryptDes(entity.toString(), "<TRANSFER_PAGE_DES_KEY>"));
				// These remark fields go in plain form beside the encrypted string. getRemarkF()
				// is Base64-encoded first.
				map.put("cstradecode", entity.getRemarkB());
				map.put("cstradetype", entity.getRemarkC());
				map.put("trmomobile", entity.getRemarkE());
				map.put("trmo", Base64Util.encode(entity.getRemarkF().getBytes()));

				// Request code 513. responseCode "00" is success; a reply without responseCode
				// gives -5 with the top-level resdesc.
				String json = MfspHttpClient.postAccountsRequest(513, map);
				activity.progressDialog.dismiss();
				if (json == null || json.equals("null")) {
					activity.payee = "网络繁忙，请稍后重试！";
					activity.handler.sendEmptyMessage(-1);
				} else {
					JSONObject object = new JSONObject(json);
					if (object.has("responseCode")) {
						activity.payee = object.getString("responseDesc");
						if (object.getString("responseCode").equals("00")) {
							activity.handler.sendEmptyMessage(1);
						} else if (object.getString("responseCode")
								.equals("55")) {
							activity.handler.sendEmptyMessage(-1);
						} else if (object.getString("responseCode")
								.toLowerCase().equals("99")) {
							activity.handler.sendEmptyMessage(1);
						} else {
							activity.handler.sendEmptyMessage(-3);
						}
					} else {
						activity.payee = object.getString("resdesc");
						activity.handler.sendEmptyMessage(-5);
					}
				}
			}

			else if (activity.feeType.equals("aapay")) {
				// Follows the transfer steps on a TransferOrder, but sets no order id, sends no
				// trmo fields and posts to its own action with reqtype 522.
				TransferOrder entity = (TransferOrder) activity.self
						.getIntent().getExtras().getSerializable("aapayvo");

				entity.setPayPin(pin);
				String pay_pro_money = new BigDecimal(
						entity.getTransferMoney())
						.multiply(new BigDecimal("100")).toString();
				if (pay_pro_money.contains(".")) {
					pay_pro_money = pay_pro_money.substring(0,
							pay_pro_money.lastIndexOf('.'));
				}

				pay_pro_money = StringUtil.padLeft(pay_pro_money, 12, "0");
				entity.setTransferMoney(pay_pro_money);
				entity.setPageKey(DesEncrypter.encryptDes(
						entity.getOpenMobileFrom() + entity.getOpenMobileTo()
								+ pay_pro_money, "<TRANSFER_PAGE_KEY_DES_KEY>"));

				map.put("pageDesString",
						DesEncrypter.encryptDes(entity.toString(), "<TRANSFER_PAGE_DES_KEY>"));
				map.put("cstradecode", entity.getRemarkB());
				map.put("cstradetype", entity.getRemarkC());
				map.put("reqtype", String.valueOf(522));
				String json = MfspHttpClient.postFormMap(
						"http://mobile.payservice.example/mfspmobilejson/json/aaplantrans.action", map);
				activity.progressDialog.dismiss();
				if (json == null || json.equals("null")) {
					activity.payee = "网络繁忙，请稍后重试！";
					activity.handler.sendEmptyMessage(-1);
				} else {
					JSONObject object = new JSONObject(json);
					if (object.has("responseCode")) {
						activity.payee = object.getString("responseDesc");
						if (object.getString("responseCode").equals("00")) {
							activity.handler.sendEmptyMessage(1);
						} else if (object.getString("responseCode")
								.equals("55")) {
							activity.handler.sendEmptyMessage(-1);
						} else if (object.getString("responseCode")
								.toLowerCase().equals("99")) {
							activity.handler.sendEmptyMessage(1);
						} else {
							activity.handler.sendEmptyMessage(-3);
						}
					} else {
						activity.payee = object.getString("resdesc");
						activity.handler.sendEmptyMessage(-5);
					}
				}
			}
			//处理医院缴费
			else if(activity.feeType.equals("hospital")){
				// The unchecked cast checks only that the extra is a HashMap; the types of its
				// entries are not checked.
				@SuppressWarnings("unchecked")
				HashMap<String, String> appointmap = (HashMap<String, String>) activity.self
				.getIntent().getExtras().getSerializable("appointmap");
				// JSONStringer writes keys in call order between object() and endObject(). Each
				// key() must be followed by one value(), or it throws JSONException.
				JSONStringer stringer = new JSONStringer();
				stringer.object();

				stringer.key("hospitalId");
				stringer.value(appointmap.get("hospitalId"));
				stringer.key("departId");
				stringer.value(appointmap.get("departId"));
				stringer.key("doctorId");
				stringer.value(appointmap.get("doctorId"));
				stringer.key("gradeId");
				stringer.value(appointmap.get("gradeId"));
				stringer.key("orderDate");
				stringer.value(appointmap.get("orderDate"));
				stringer.key("periodId");
				stringer.value(appointmap.get("periodId"));
				stringer.key("patientCard");
				stringer.value(appointmap.get("patientCard"));
				stringer.key("userName");
				stringer.value(appointmap.get("userName"));
				stringer.key("idType");
				stringer.value(appointmap.get("idType"));
				stringer.key("idNumber");
				stringer.value(appointmap.get("idNumber"));
				stringer.key("userSex");
				stringer.value(appointmap.get("userSex"));
				stringer.key("userPhone");
				stringer.value(appointmap.get("userPhone"));
				stringer.key("userBirthday");
				stringer.value(appointmap.get("userBirthday"));
				stringer.key("userAddress");
				stringer.value(appointmap.get("userAddress"));
				stringer.key("feeType");
				stringer.value(appointmap.get("feeType"));
				stringer.key("payfee");
				// payfee carries the fee string as given, while transamount below carries it as
				// padded cents.
				stringer.value(appointmap.get("fee"));
				// Cents here are rounded instead of truncated: "12.34" times 100.0 rounds to 1234,
				// which %012d formats as "000000001234".
				long paycount = Math.round(Double.parseDouble(appointmap.get("fee"))*100.0);
				String countStr = String.format("%012d", paycount);
				stringer.key("transamount");
				stringer.value(countStr);
				stringer.key("pin");
				stringer.value(pin);
				stringer.key("paytype");
				stringer.value("002");
				stringer.key("accountNumber");
				stringer.value(AppConstants.session.getAccountNumber());
				stringer.endObject();
				// This request sends only the encrypted pageString, in its own map under the
				// pagekey DES key; map is left unused.
				Map<String, String> parmas1 = new HashMap<String, String>();
				parmas1.put("pageString", DesEncrypter.encryptDes(stringer
						.toString(), "<PAGE_KEY_DES_KEY>"));
				String url="http://mobile.payservice.example/mfspmobilejson/json/healthorder!outpatientReservation.action";
				String rs = MfspHttpClient.postFormMap(url, parmas1);
				activity.progressDialog.dismiss();
				JSONObject object = new JSONObject(rs);
				// An accountstate that is present and not "0" is reported as -5 before rescode is
				// checked. A missing accountstate goes straight to the rescode checks.
				if(object.has("accountstate")&&!object.getString("accountstate").equals("0")){
					activity.payee = object.getString("resdesc");
					activity.handler.sendEmptyMessage(-5);
				}else{
					activity.payee = object.getString("resdesc");
					// Hospital success is "00" and sends what=5, unlike the 1 used by other
					// branches.
					if (object.getString("rescode").equals("00")) {
						activity.handler.sendEmptyMessage(5);
					} else if (object.getString("rescode").equals("55")) {
						activity.handler.sendEmptyMessage(-1);
					} else if (object.getString("rescode")
							.toLowerCase().equals("99")) {
						activity.handler.sendEmptyMessage(1);
					} else {
						activity.handler.sendEmptyMessage(-3);
					}
				}
			}else if(activity.feeType.equals("traffic")){
				// PayRecord: getChannel() fills orderId and getBankName() fills totalAmount, which
				// is sent as is, with no cent conversion or padding.
				PayRecord feevo = (PayRecord) activity.self.getIntent()
				.getExtras().getSerializable("trafficVO");
				map.put("payAccount", AppConstants.session.getAccountNumber());
				map.put("payName", AppConstants.session.getUserName());
				map.put("orderId", feevo.getChannel());
				// The pin comes from activity.passwordEdit.getOutput4() instead of the pin field,
				// and srandNum comes from activity.orderNo.
				map.put("pin", activity.passwordEdit.getOutput4());
				map.put("totalAmount", feevo.getBankName());
				map.put("srandNum", activity.orderNo);
				String url = "http://mobile.payservice.example/mfspmobilejson/traffic/finepay!payment.action";
				String json = MfspHttpClient.postFormMap(url, map);
				activity.progressDialog.dismiss();
				if (json == null || json.equals("null")) {
					activity.payee = "网络繁忙，请稍后重试！";
					activity.handler.sendEmptyMessage(-1);
				} else {
					JSONObject object = new JSONObject(json);
					// The result is nested under result with retCode and retDesc: "00" and "99"
					// send 1, "55" sends -1, and others send -3.
					if (object.has("result")) {
						JSONObject returnmap = object
								.getJSONObject("result");
						activity.payee = returnmap.getString("retDesc");
						if (returnmap.getString("retCode").equals("00")) {
							activity.handler.sendEmptyMessage(1);
						} else if (returnmap.getString("retCode").equals("55")) {
							activity.handler.sendEmptyMessage(-1);
						} else if (returnmap.getString("retCode")
								.toLowerCase().equals("99")) {
							activity.handler.sendEmptyMessage(1);
						} else {
							activity.handler.sendEmptyMessage(-3);
						}
					} else {
						activity.payee = object.getString("resdesc");
						activity.handler.sendEmptyMessage(-5);
					}
				}				
			}

		} catch (Exception e) {
			// Every failure path ends here, including ones where the dialog was already dismissed.
			// payee gets a message asking the user to check the transaction records for whether
			// the payment went through.
			activity.progressDialog.dismiss();
			activity.payee = "正在处理中，请在交易记录中查询付款是否成功。";
			activity.handler.sendEmptyMessage(-1);
		}
	}

}
