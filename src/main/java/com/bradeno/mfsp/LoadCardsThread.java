/*
 * Requests the recent charge accounts with request 401 and turns each entry into a map for the
 * account spinner. The loading dialog is dismissed before any message is sent. An error response
 * stores resdesc in message, then sends -3 followed by -4. An exception sends -3 followed by -1
 * with the error text.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载最近充值账户：有账户时发1(obj为列表，每项"cardinfo"显示、"accountno"账号)，
 * 无账户或加载失败时发-3改为手工输入账号。
 */
class LoadCardsThread extends Thread {
	final ChargeMoneyActivity activity;

	LoadCardsThread(ChargeMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String result = MfspHttpClient.postAccountsRequest(401,
					new HashMap<String, String>());
			activity.loadingDialog.dismiss();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("recentrechargeinfo")) {
				JSONArray infoArray = jsonObject.getJSONArray("recentrechargeinfo");
				ArrayList<HashMap<String, String>> cards = new ArrayList<HashMap<String, String>>();
				// 每项为数组：0 id，1 账号，2 行号，3 户名，5 银行名称
				for (int i = 0; i < infoArray.length(); i++) {
					JSONArray info = infoArray.getJSONArray(i);
					HashMap<String, String> card = new HashMap<String, String>();
					// This is the value that AccountSelectListener copies into the account field.
					card.put("accountno", info.getString(1));
					card.put("bankname", info.getString(5));
					// A missing account name arrives as the text "null", so only the account
					// number is shown.
					if (info.getString(3).equals("null"))
						card.put("cardinfo", info.getString(1));
					else
						card.put("cardinfo", info.getString(1) + "【" + info.getString(3) + "】");
					cards.add(card);
				}
				// An empty array is treated like having no accounts, which switches to manual
				// entry.
				if (cards.size() > 0) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = cards;
					activity.handler.sendMessage(msg);
				} else {
					activity.handler.sendEmptyMessage(-3);
				}
			} else {
				activity.message = jsonObject.getString("resdesc");
				// -3 is queued before -4, so the handler processes the switch to manual entry
				// first.
				activity.handler.sendEmptyMessage(-3);
				activity.handler.sendEmptyMessage(-4);
			}
		} catch (Exception e) {
			activity.loadingDialog.dismiss();
			activity.handler.sendEmptyMessage(-3);
			Message msg = new Message();
			msg.what = -1;
			msg.obj = activity.getString(R.string.charge_record_empaty)
					+ ErrorMessages.getExceptionMessage(activity, e);
			activity.handler.sendMessage(msg);
		}
	}
}
