/*
 * Resolves a chosen phone number into activity.userMap in the background, according to the "use"
 * extra of the activity's intent. For "transfer" it posts the number under request code 710. If
 * the reply holds a contactVO object, it stores contactName and telNo and sends 3. An empty reply,
 * a null contactVO or a parse error sends -1 with keyword set, and a server description sends -4.
 * For "getmobileno" it makes no request and sends 3 with the number directly. Other values send
 * nothing, and any exception, including a missing extra, sends -2.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class TransferContactThread extends Thread {
	final ContactListActivity activity;

	private final String phoneNo;
	TransferContactThread(ContactListActivity activity, String phoneNo) {
		this.activity=activity;
		this.phoneNo = phoneNo;
	}

	@Override
	public void run() {
		try {
			String use=activity.activity.getIntent().getExtras().getString("use");
	  		if(use.equals("transfer")){
		  		Map<String, String> comParam = new HashMap<String, String>();
				comParam.put("contactTelNo", phoneNo);
				String result=MfspHttpClient.postAccountsRequest(710, comParam);				
				// userMap is cleared before parsing, so a map left from an earlier lookup cannot
				// be taken for this one.
				activity.userMap = null;
				if (result == null || "".equals(result)) {
					activity.keyword = "获取联系人掌钱账户信息失败！";
					activity.handler.sendEmptyMessage(-1);
				} else {
					try {
						JSONObject jsonObj = new JSONObject(result);
						if(jsonObj.has("contactVO")){
							String value = jsonObj.getString("contactVO");
							// getString returns the text "null" for a JSON null, so this catches a
							// number with no account before getJSONObject is reached.
							if(value.equals("null")){
								activity.keyword = "此手机号尚未开通或激活掌钱账号，不能进行转账";
								activity.handler.sendEmptyMessage(-1);
								return;
							}
							JSONObject contactVO = jsonObj.getJSONObject("contactVO");
							if (contactVO != null) {
								activity.userMap = new HashMap<String, String>();
								activity.userMap.put("contactName",
										contactVO.getString("contactName"));
								activity.userMap.put("telNo",
										contactVO.getString("telNo"));
							}
						}else{
							activity.keyword = jsonObj.getString("resdesc");
							activity.handler.sendEmptyMessage(-4);
							return;
						}
					} catch (Exception e) {
						activity.keyword = "此手机号尚未开通或激活掌钱账号，不能进行转账";
						activity.handler.sendEmptyMessage(-1);
						return;
					}
					// The resdesc branch returns after -4, so -1 is not sent after it.
					if (activity.userMap == null) {
						activity.keyword = "此手机号尚未开通或激活掌钱账号，不能进行转账";
						activity.handler.sendEmptyMessage(-1);
					}else{
						activity.handler.sendEmptyMessage(3);
					}
				}
	  		}else if(use.equals("getmobileno")){
	  			activity.userMap = null;
				activity.userMap = new HashMap<String, String>();
				// contactName is set to the literal text "contactName"; only telNo carries the
				// chosen number in this mode.
				activity.userMap.put("contactName", "contactName");
				activity.userMap.put("telNo", phoneNo);
				activity.handler.sendEmptyMessage(3);
	  		}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(-2);
		}
	}
}
