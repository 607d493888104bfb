/*
 * Runs in the background to fetch a hospital's departments and turn them into BaseItem rows,
 * sorted into groups by pinyin initial. The request body is a DES-encrypted JSON-like string sent
 * as the "pageString" form field. Results go into activity.hospitalList, and messages go to
 * SelectHospitalHandler: 1 opens the list, -1 and -4 show dialogs using activity.errorMessage.
 * errorMessage is always set before its message is sent, so the handler never reads a stale text.
 */
package com.bradeno.mfsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.DesEncrypter;
import com.bradeno.mfsp.util.PinyinUtil;
import com.bradeno.mfsp.vo.BaseItem;

class LoadDepartmentThread extends Thread {

	final SelectHospitalActivity activity;
	private final String hospitalId;

	LoadDepartmentThread(SelectHospitalActivity selectHospitalActivity,
			String hospitalId_) {
		activity = selectHospitalActivity;
		hospitalId = hospitalId_;
	}

	public void run() {
		try {

			Map<String, String> map = new HashMap<String, String>();

			map.put("pageString",
					DesEncrypter.encryptDes("{hospId:" + hospitalId + "}", "YOUR_DES_KEY"));

			String result = MfspHttpClient.postFormMap(
					"http://app.service.example/mfspmobilejson/json/healthorder!departList.action",
					map);

			// The progress dialog is dismissed before the result is parsed, so it closes on
			// success, on a server error and on a parse failure alike.
			activity.progressDialog.dismiss();

			if (result != null && !"".equals(result)) {

				JSONObject jj = new JSONObject(result);

				// A missing accountstate, or one equal to "0", counts as success. Any other value
				// shows the server's resdesc through message -4.
				if (jj.has("accountstate")
						&& !jj.getString("accountstate").equals("0")) {
					activity.errorMessage = jj.getString("resdesc");
					activity.handler.sendEmptyMessage(-4);
				} else {
					JSONObject jj2 = jj.getJSONObject("pmsdepartlist");

					JSONArray array = jj2.getJSONArray("departList");

					if (array == null) {
						activity.errorMessage = activity.activity
								.getString(R.string.department_empty);

						activity.handler.sendEmptyMessage(-1);

						return;
					}

					// A new list replaces the old one, so reopening departments for another
					// hospital never mixes entries.
					activity.hospitalList = new ArrayList<BaseItem>();

					JSONObject object;

					int num = array.length();

					for (int i = 0; i < num; i++) {
						object = array.getJSONObject(i);

						BaseItem baseItem = new BaseItem();
						baseItem.setFooterText(object
								.getString("departName"));

						baseItem.setLineOne(object.getString("departId"));

						// The header is the first pinyin letter in upper case. For example, if
						// toPinyin gives "neike", the header is "N" and line two holds "neike".
						String str = PinyinUtil.toPinyin(
								baseItem.getFooterText(), true).substring(0,
								1).toUpperCase();
						baseItem.setLineTwo(PinyinUtil.toPinyin(
								baseItem.getFooterText(), true));
						baseItem.setHeaderText(str);

						activity.hospitalList.add(baseItem);
					}

					activity.handler.sendEmptyMessage(1);
				}
			} else {
				activity.errorMessage = activity.activity
						.getString(R.string.socket_erro);
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.errorMessage = activity.activity
					.getString(R.string.try_again);
			activity.handler.sendEmptyMessage(-1);
		}
	}

}
