/*
 * Sends the card-opening request built from the BankChargeRequest extra, the session's mobile and
 * ID number, the SMS code and the PIN. It stores the server's resdesc in statusText and sends 0
 * when rescode is "00", otherwise -1. Any exception, including a response without those keys,
 * sends -1 with a fixed network text.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.vo.BankChargeRequest;

/**
 * 充值确认提交线程：以银行卡密码(密文|密钥)和短信验证码提交签约开通请求，成功发0，失败发-1。
 */
class ConformSubmitThread extends Thread {
	final ChargeConformActivity activity;
	private final String pin;
	private final String smsCode;

	ConformSubmitThread(ChargeConformActivity activity, String pin, String smsCode) {
		this.activity = activity;
		this.pin = pin;
		this.smsCode = smsCode;
	}

	@Override
	public void run() {
		try {
			// If the "bankReqVoForCharge" extra is missing, bankReq is null, the next lines throw,
			// and the catch reports failure.
			BankChargeRequest bankReq = (BankChargeRequest) activity.getIntent().getExtras()
					.getSerializable("bankReqVoForCharge");
			Map<String, String> params = new HashMap<String, String>();
			params.put("reqtype", "10010");
			params.put("cus_openmobile", AppConstants.session.getMobile());
			params.put("cus_name", bankReq.getAccountName2());
			params.put("identity_number", AppConstants.session.getIdNumber());
			params.put("shortmess", smsCode);
			params.put("pin", pin);
			params.put("card_no", bankReq.getAccountNo2());
			params.put("amount", bankReq.getAmount());
			String result = MfspHttpClient.postFormMap(
					"http://api.service.example/mfspmobilejson/json/openmobileforbank.action", params);
			// Dismissed before parsing, so the dialog closes even if parsing throws.
			activity.loadingDialog.dismiss();

			JSONObject json = new JSONObject(result);
			// Set before either message, so the handler shows the server's text for both outcomes.
			activity.statusText = json.getString("resdesc");
			if (json.getString("rescode").equals("00")) {
				activity.handler.sendEmptyMessage(0);
			} else {
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			activity.loadingDialog.dismiss();
			activity.statusText = "充值失败，检查网络后重试！";
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
