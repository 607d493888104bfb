/*
 * Background fetch of the contract info for AlipayKTActivity. It posts reqtype 672, dismisses the
 * progress dialog, and stores the parsed fields in alipayVo before sending what 0. A nonzero
 * accountstate sends -4 with resdesc. An empty response or a rescode other than 00 sends -1 with a
 * message.
 */
package com.bradeno.mfsp;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.vo.TextItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AlipayKTSignThread extends Thread {
	final AlipayKTActivity activity;

	AlipayKTSignThread(AlipayKTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Map<String, String> items = new HashMap<String, String>();
			items.put("reqtype", "672");

			String resp = MfspHttpClient
					.postFormMap(
							"http://mobile.example/mfspmobilejson/json/alipaysigncontract.action",
							items);
			activity.progressDialog.dismiss();
			
			// 获取报文落地
			if (resp == null || resp.equals("")) {
				activity.message = "网络繁忙，请稍后重试！";
				activity.handler.sendEmptyMessage(-1);
			} else {
				JSONObject jsonObject = new JSONObject(resp);
				// accountstate is checked only when it is present; a missing key falls through to
				// the rescode check.
				if (jsonObject.has("accountstate")) {
					if (!jsonObject.getString("accountstate").equals("0")) {
						activity.message = jsonObject.getString("resdesc");
						activity.handler.sendEmptyMessage(-4);
						return;
					}
				}

				// getString throws when rescode is absent, which ends in the catch path.
				if (jsonObject.getString("rescode").equals("00")) {
					String alipayContactInfo = jsonObject.getString("zfbktInfo");
					String[] infos = alipayContactInfo.split("\\|", -1);

					// With fewer than six fields, alipayVo gets empty strings but is still
					// reported as success; for example, a|b|c gives three entries.
					if (infos.length < 6) {
						activity.alipayVo = new TextItem();
						activity.alipayVo.setSubtitle("");
						activity.alipayVo.setDetail("");
						activity.alipayVo.setHint("");
						activity.handler.sendEmptyMessage(0);
					} else {
						activity.alipayVo = new TextItem();
						activity.alipayVo.setSubtitle(infos[4]);
						// An empty field 4 leaves detail and hint empty even when fields 5 and 1
						// hold text.
						if (infos[4].equals("")) {
							activity.alipayVo.setDetail("");
							activity.alipayVo.setHint("");
							activity.handler.sendEmptyMessage(0);
						} else {
							activity.alipayVo.setDetail(infos[5]);
							activity.alipayVo.setHint(infos[1]);
							activity.handler.sendEmptyMessage(0);
						}
					}
				} else {
					activity.message = jsonObject.getString("resdesc");
					activity.handler.sendEmptyMessage(-1);
				}
			}
		} catch (Exception e) {
			// Cleared so a later click on next loads again instead of using partly filled data.
			activity.alipayVo = null;
			activity.progressDialog.dismiss();
			activity.message = "获取签约信息失败，"
					+ ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
