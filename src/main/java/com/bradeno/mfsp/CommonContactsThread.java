/*
 * Fetches the user's saved contacts for one transaction type in the background, appends them to
 * the activity's shared lists, then signals the activity's handler with a result code. The request
 * goes through MfspHttpClient with code 514. The reply's contactVO.myContactInfo page sets
 * totalCount, maxPageNo and pageNo. Each entry becomes a row map in commonContacts and a pinyin
 * search key in searchResults. Errors set activity.keyword before sending -1 or -4, so the handler
 * can show that text.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.PinyinUtil;

class CommonContactsThread extends Thread {
	final ContactListActivity activity;

	private final String transType;

	CommonContactsThread(ContactListActivity activity, String transType) {
		this.activity = activity;
		this.transType = transType;
	}

	@Override
	public void run() {
		try {
			Map<String, String> comParam = new HashMap<String, String>();
			comParam.put("serchtranstype", transType);
			String result = MfspHttpClient.postAccountsRequest(514,
					comParam);
			// A null or empty body is treated as no network, and the handler shows keyword on -1.
			if (result == null || "".equals(result)) {
				activity.keyword = "网络连接不可用，请稍后重试！";
				activity.handler.sendEmptyMessage(-1);
			} else {
					try {
						JSONObject jsonObj = new JSONObject(result);
						// Without contactVO the server's error text is taken from resdesc and sent
						// with -4.
						if (jsonObj.has("contactVO")) {
							JSONObject contactVO = jsonObj
									.getJSONObject("contactVO");
							if (contactVO != null) {
								JSONObject myContactInfo = contactVO
										.getJSONObject("myContactInfo");
								if (myContactInfo != null) {
									activity.totalCount = myContactInfo
											.getInt("totalCount");
									activity.maxPageNo = myContactInfo
											.getInt("totalPages");
									activity.pageNo = myContactInfo.getInt("pageNo");
									JSONArray contacts = myContactInfo
											.getJSONArray("result");
									if (contacts != null) {
										int len = contacts.length();
										for (int i = 0; i < len; i++) {
											JSONObject item = contacts
													.getJSONObject(i);
											// name/mobile and maskname/maskmobile hold identical
											// values here, unlike the nearby list, which masks
											// them; checked starts as "false" for multi-select.
											HashMap<String, String> map = new HashMap<String, String>();
											map.put("name",
													item.getString("constantsname"));
											map.put("maskname",
													item.getString("constantsname"));
											map.put("mobile",
													item.getString("constantsno"));
											map.put("maskmobile",
													item.getString("constantsno"));
											map.put("mymobileno",
													item.getString("mymobileno"));
											map.put("pkid", item
													.getString("pkid"));
											map.put("checked", "false");
											// searchResults and commonContacts are appended
											// together, so index i in one matches index i in the
											// other; SearchTextWatcher relies on this pairing to
											// map a matched key back to its row.
											activity.searchResults
													.add(PinyinUtil.getPinyin(
																	item.getString("constantsname")
																			+ item.getString("constantsno"),
																	true));
											activity.commonContacts.add(map);
										}
									}
								}
							}
						} else {
							activity.keyword = jsonObj.getString("resdesc");
							activity.handler.sendEmptyMessage(-4);
						}
					} catch (Exception e) {
						activity.keyword = "没有查找到常用联系人！";
						activity.handler.sendEmptyMessage(-1);
						return;
					}
					// 0 tells the handler that new rows were added to commonContacts.
					activity.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			activity.keyword = "查找到常用联系人失败！";
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
