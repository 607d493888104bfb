/*
 * Background thread that posts change type 1004 to the safe-center endpoint and fills the screen's
 * cardInfo from the pipe-separated signinfo reply. It then posts a result code to KTHandler. On
 * both the normal path and the exception path, the progress dialog is dismissed before any message
 * is sent.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.vo.TextItem;

class SignInfoThread extends Thread {
	final UPKTActivity activity;

	SignInfoThread(UPKTActivity owner) {
		activity = owner;
	};

	@Override
	public void run() {

		try {

			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("changetype", "1004");
			String result = MfspHttpClient
					.postFormMap(
							"https://api.payment.example/mfspmobilejson/json/safecenter.action",
							dataMap);

			activity.progressDialog.dismiss();
			if (result != null && !result.equals("")) {

				JSONObject basicObject = new JSONObject(result);

				// If accountstate is present and is anything other than "0", processing stops and
				// resdesc is shown through message -4.
				if (basicObject.has("accountstate")
						&& !basicObject.getString("accountstate").equals("0")) {
					activity.message = basicObject.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
					return;
				}

				if (basicObject.getString("rescode").equals("00")) {

					// Splitting with limit -1 keeps trailing empty fields, so "a|b|||" yields five
					// elements.
					String[] info = basicObject.getString("signinfo").split(
							"\\|", -1);

					// Fewer than ten fields still counts as success: an empty cardInfo is set and
					// code 0 is posted.
					if (info.length < 10) {
						activity.cardInfo = new TextItem();
						activity.cardInfo.setSubtitle("");
						activity.cardInfo.setDetail("");
						activity.cardInfo.setHint("");
						activity.handler.sendEmptyMessage(0);

					} else {

						activity.cardInfo = new TextItem();
						activity.cardInfo.setSubtitle(info[7]);

						// An empty first field keeps only the subtitle from field 7 and blanks the
						// detail, hint and extra.
						if (info[0].equals("")) {
							activity.cardInfo.setDetail("");
							activity.cardInfo.setHint("");
							activity.cardInfo.setExtra("");
							activity.handler.sendEmptyMessage(0);
						} else {

							// Fields 8, 9, 6 and 3 fill detail, value, hint and extra.
							activity.cardInfo.setDetail(info[8]);
							activity.cardInfo.setValue(info[9]);
							activity.cardInfo.setHint(info[6]);
							activity.cardInfo.setExtra(info[3]);

							activity.handler.sendEmptyMessage(0);

						}

					}

				} else {

					activity.message = basicObject.getString("resdesc");
					activity.handler.sendEmptyMessage(-1);
				}

			} else {

				activity.message = "网络繁忙，请重试！";
				activity.handler.sendEmptyMessage(-1);
			}

		} catch (Exception e) {

			// cardInfo is reset so that the next tap on the next button calls loadCardInfo again
			// instead of navigating.
			activity.cardInfo = null;

			activity.progressDialog.dismiss();
			
			activity.message = "获取签约信息失败，"
				+ ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
