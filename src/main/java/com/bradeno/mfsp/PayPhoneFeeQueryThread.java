/*
 * Looks up the data needed to pay a phone bill on a worker thread, along one of two paths picked
 * by the launching intent's "payway" extra. For "mb" it works out a carrier code and area from the
 * typed number, posts the number and amount, and copies the returned payPhoneFeeVO fields into the
 * activity's feeVO. For "up" it finds a card id, either from AppConstants.deviceId or from a
 * server lookup that then fills that cache. The result goes back to the UI thread through the
 * activity's handler, with message text left in bankUrl: 0 means feeVO is filled, 1 carries the
 * card id as msg.obj, -4 carries the server's resdesc, and -1 is any failure.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.HttpsClient;
import com.bradeno.mfsp.util.PhoneCarrierUtil;

import java.net.SocketException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

/**
 * Holds its listener only to reach the activity whose inputs, dialog, feeVO, bankUrl and handler
 * it reads and writes.
 */
class PayPhoneFeeQueryThread extends Thread {
	final PhoneFeePayListener listener;

	PayPhoneFeeQueryThread(PhoneFeePayListener listener) {
		super();
		this.listener = listener;
	}
	
	public void run() {
		String phoneArea = "";
		String phoneCode = "";
		// Both branches read the "payway" extra, so the launching intent must carry it.
		if (listener.activity.context.getIntent().getExtras().getString("payway").equals("mb")) {
			// An 11-digit number gets its code from PhoneCarrierUtil, an 8-digit number gets the
			// fixed code "3", and any other length keeps "" and is rejected below.
			if(listener.activity.teleNoInput.getText().toString().length() == 11){
				phoneCode = PhoneCarrierUtil.getPhoneType(listener.activity.teleNoInput.getText().toString());
			}
			else if(listener.activity.teleNoInput.getText().toString().length() == 8){
				phoneCode = "3";
			}
			// An empty code (wrong length) or "0" from the carrier lookup ends the thread here
			// with a -1 message and sends no request.
			if ("".equals(phoneCode) || "0".equals(phoneCode)) {							// 判断移动还是联通
				
				listener.activity.progressDialog.dismiss();
				// bankUrl is set before the message is sent so the handler finds the text when it
				// runs.
				listener.activity.bankUrl = "非常抱歉，" + listener.activity.context.getString(R.string.phone_not_support);
				listener.activity.handler.sendEmptyMessage(-1);
				return;
			}
			// Example: an 8-digit number yields phoneCode "3" and phoneArea "0731"; an 11-digit
			// number leaves phoneArea empty.
			if(listener.activity.teleNoInput.getText().toString().length() == 8){
				phoneArea = "0731";
			}
			else{
				phoneArea = "";
			}
		}
		
		if (listener.activity.context.getIntent().getExtras().getString("payway").equals("mb")) {
			try {
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("phoneTeleNo", listener.activity.teleNoInput.getText().toString());
				paramsMap.put("phoneAmount", listener.activity.amountInput.getText().toString());
				paramsMap.put("phoneArea", phoneArea);
				paramsMap.put("phoneType", phoneCode);
				
				// The progress dialog is dismissed only after the blocking request returns, so the
				// spinner covers the whole network wait.
				String responseStr = MfspHttpClient.postAccountsRequest(660, paramsMap);
				listener.activity.progressDialog.dismiss();

				// A null or empty response counts as a connection failure and ends the thread
				// before any JSON parsing.
				if (!(null != responseStr && !responseStr.equals(""))) {
					listener.activity.bankUrl = listener.activity.context
							.getString(R.string.socket_erro);
					listener.activity.handler.sendEmptyMessage(-1);
					return;
				}
				
				JSONObject responseObject = new JSONObject(responseStr);
				// Without a payPhoneFeeVO key the reply is treated as a server-side refusal, and
				// its resdesc is shown through code -4.
				if (responseObject.has("payPhoneFeeVO")) {
					String payPhoneFeeVOStr = responseObject.getString("payPhoneFeeVO");
					// org.json returns a JSON null from getString as the text "null", so this
					// check stops getJSONObject from throwing on it.
					if (payPhoneFeeVOStr == null || "null".equalsIgnoreCase(payPhoneFeeVOStr)) {
						listener.activity.bankUrl = listener.activity.context.getString(R.string.pay_phonefee_fail)
								+ listener.activity.context.getString(R.string.try_again);
						listener.activity.handler.sendEmptyMessage(-1);
					} else {
						JSONObject payPhoneFeeVOObject = responseObject.getJSONObject("payPhoneFeeVO");
						if (payPhoneFeeVOObject != null) {
							listener.activity.feeVO.setPhoneGateWay(payPhoneFeeVOObject.getString("phoneGateWay"));
							listener.activity.feeVO.setAcctNo(payPhoneFeeVOObject.getString("acctno"));
							listener.activity.feeVO.setAmount(payPhoneFeeVOObject.getString("amount"));
							listener.activity.feeVO.setBackUrl(payPhoneFeeVOObject.getString("backURL"));
							listener.activity.feeVO.setPhoneArea(payPhoneFeeVOObject.getString("phoneArea"));
							listener.activity.feeVO.setPhoneNo(payPhoneFeeVOObject.getString("phono"));
							listener.activity.feeVO.setTeleNo(payPhoneFeeVOObject.getString("teleNo"));
							listener.activity.feeVO.setType(payPhoneFeeVOObject.getString("type"));
							listener.activity.feeVO.setOrderId(payPhoneFeeVOObject.getString("orderId"));
							// signaturePack is stored URL-encoded as UTF-8; the other fields are
							// stored exactly as received.
							listener.activity.feeVO.setSignaturePack(URLEncoder.encode(payPhoneFeeVOObject.getString("signaturePack"), "utf-8"));
							listener.activity.handler.sendEmptyMessage(0);
						} else {
							listener.activity.bankUrl = listener.activity.context.getString(R.string.pay_phonefee_fail)
									+ listener.activity.context.getString(R.string.try_again);
							listener.activity.handler.sendEmptyMessage(-1);
						}
					}
				} else {
					listener.activity.bankUrl = responseObject.getString("resdesc");
					listener.activity.handler.sendEmptyMessage(-4);
				}
			} catch (JSONException e) {
				listener.activity.bankUrl = listener.activity.context.getString(R.string.pay_phonefee_fail)
						+ listener.activity.context.getString(R.string.try_again);
				listener.activity.handler.sendEmptyMessage(-1);
			} catch (Exception e) {
				listener.activity.bankUrl = listener.activity.context.getString(R.string.pay_phonefee_fail)
						+ listener.activity.context.getString(R.string.try_again);
				listener.activity.handler.sendEmptyMessage(-1);
			}

		} else if (listener.activity.context.getIntent().getExtras().getString("payway").equals("up")) {
			try {
				// A card id cached by an earlier successful lookup skips the network call; only
				// its absence or an empty value triggers a new query.
				if (null != AppConstants.deviceId && !AppConstants.deviceId.equals("")) {
					listener.activity.progressDialog.dismiss();
					Message msg = new Message();
					msg.what = 1;
					msg.obj = AppConstants.deviceId;
					listener.activity.handler.sendMessage(msg);
				} else {
					// Builds the request body {"phoneNum": <session phone number>}.
					JSONStringer josnObject = new JSONStringer();
					josnObject.object();
					josnObject.key("phoneNum");
					josnObject.value(AppConstants.session.getPhoneNum());
					josnObject.endObject();

					String responseStr = HttpsClient.postRequest(josnObject.toString(), HttpsClient.getCardNoType);
					listener.activity.progressDialog.dismiss();
					JSONTokener jsonTokener = new JSONTokener(responseStr);
					// A reply that is not a JSON object fails this cast, and the general catch
					// below handles it.
					JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
					// 将JSONTokener对象转换成可用JSONObject对象
					if ("000".equals(jsonObject.getString("responseCode"))) {
						Message msg = new Message();
						msg.what = 1;
						AppConstants.deviceId = jsonObject.getString("cardId");
						msg.obj = AppConstants.deviceId;

						listener.activity.handler.sendMessage(msg);
					} else {
						listener.activity.bankUrl = listener.activity.context.getString(R.string.no_account_related)
								+ jsonObject.getString("responseDesc");
						listener.activity.handler.sendEmptyMessage(-1);
					}
				}
			} catch (JSONException e) {
				listener.activity.progressDialog.dismiss();
				listener.activity.bankUrl = listener.activity.context.getString(R.string.no_account_related)
						+ listener.activity.context.getString(R.string.try_again);
				listener.activity.handler.sendEmptyMessage(-1);
			} catch (SocketException e) {
				listener.activity.progressDialog.dismiss();
				listener.activity.bankUrl = listener.activity.context.getString(R.string.no_account_related)
						+ listener.activity.context.getString(R.string.socket_erro);
				listener.activity.handler.sendEmptyMessage(-1);
			} catch (Exception e) {
				listener.activity.progressDialog.dismiss();
				listener.activity.bankUrl = listener.activity.context.getString(R.string.no_account_related)
						+ listener.activity.context.getString(R.string.try_again);
				listener.activity.handler.sendEmptyMessage(-1);
			}
		}
	}
}
