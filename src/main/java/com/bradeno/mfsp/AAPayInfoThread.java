package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.vo.PayInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the gateway parameters for paying one AA item into activity.payInfo, then sends 1
 * (showPayWebView). Errors go out as -1, a session/account error as -4, both with
 * activity.message set.
 */
class AAPayInfoThread extends Thread {
	final AAPayDetailActivity activity;

	AAPayInfoThread(AAPayDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			HashMap payItem = (HashMap) activity.getIntent().getExtras().getSerializable("payitem");
			Map<String, String> params = new HashMap<String, String>();
			params.put("transeq", (String) payItem.get("transseq"));
			params.put("transorder", (String) payItem.get("transorder"));
			params.put("transquerytype", "6");
			String result = MfspHttpClient.queryTransRequest(521, params);
			if (result != null && !result.equals("")) {
				JSONObject json = new JSONObject(result);
				if (json.has("payInfo")) {
					JSONObject obj = json.getJSONObject("payInfo");
					PayInfo info = new PayInfo();
					info.setPayUrl(obj.getString("payUrl"));
					info.setAcctName1(obj.getString("acctName1"));
					info.setAcctName2(obj.getString("acctName2"));
					info.setAcctNo1(obj.getString("acctNo1"));
					info.setAcctNo2(obj.getString("acctNo2"));
					info.setAmount(obj.getString("amount"));
					info.setBackUrl(obj.getString("backURL"));
					info.setBankName2(obj.getString("bankName2"));
					info.setBankNo2(obj.getString("bankNo2"));
					info.setBusinessType2(obj.getString("businessType2"));
					info.setOrderId(obj.getString("orderId"));
					info.setPhoneNo1(obj.getString("phoneNo1"));
					info.setPhoneNo2(obj.getString("phoneNo2"));
					info.setVersion(obj.getString("version"));
					// showPayWebView appends every field to the query string as it is, so the
					// signature is URL-encoded here.
					info.setSignaturePack(URLEncoder.encode(obj.getString("signaturePack"), "utf-8"));
					activity.payInfo = info;
					activity.handler.sendEmptyMessage(1);
				} else {
					// throws when the response carries no account state
					json.getString("accountstate");
					activity.message = json.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				}
			} else {
				activity.message = "网络连接不可用，请稍后重试！";
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			activity.message = ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
