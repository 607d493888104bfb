/*
 * Fetches the available gift types in the background and fills activity.giftList with one map per
 * type. It then signals SendGiftHandler: 0 rebuilds the gift spinner, -4 shows the server's
 * message, and -3 shows a toast and closes the activity.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class LoadGiftTypesThread extends Thread {

	final SendGiftActivity activity;

	LoadGiftTypesThread(SendGiftActivity sendGiftActivity) {
		activity = sendGiftActivity;
	}

	public void run() {
		try {
			Map<String, String> map = new HashMap<String, String>();

			map.put("gifmethod", String.valueOf(10008));

			String result = MfspHttpClient
					.postFormMap(
							"http://app.service.example/mfspmobilejson/json/giftsendandreceive.action",
							map);

			activity.progressDialog.dismiss();

			// The text "null" is treated the same as no response.
			if (result != null && !result.equals("null")) {
				JSONObject jj = new JSONObject(result);
				if (jj.has("giftypelist")) {
					// The list is cleared before refilling, so loading again does not duplicate
					// entries.
					activity.giftList.clear();

					JSONArray array = jj.getJSONArray("giftypelist");
					for (int i = 0; i < array.length(); i++) {
						HashMap<String, String> tmp = new HashMap<String, String>();

						JSONArray gift = array.getJSONArray(i);

						// Each entry must be an array of at least code, name and picture URL.
						// Shorter entries are skipped and any extra elements are ignored.
						if (gift.length() >= 3) {
							tmp.put("giftcode", gift.getString(0));
							tmp.put("giftname", gift.getString(1));
							tmp.put("giftpicurl", gift.getString(2));

							activity.giftList.add(tmp);
						} else {
							continue;
						}
					}

					activity.handler.sendEmptyMessage(0);
				} else {
					// Without giftypelist, the server's resdesc is shown as the reason.
					activity.tipMessage = jj.getString("resdesc");

					activity.handler.sendEmptyMessage(-4);
				}
			} else {
				activity.tipMessage = "返回数据有误！";

				activity.handler.sendEmptyMessage(-3);
			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();

			// Exceptions also end with message -3, so a failed load closes the gift screen.
			activity.tipMessage = ErrorMessages.getExceptionMessage(
					activity.activity, e);

			activity.handler.sendEmptyMessage(-3);
		}
	}

}
