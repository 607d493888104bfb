/*
 * Runs one nearby-people search. It reads the cached location, optionally plays a sound and waits,
 * then posts the rounded coordinates with a page number. Each returned user is appended to
 * activity.contacts as a string map with masked display fields. Paging totals from the reply are
 * written back to the activity, and lastShakeTime is stamped for ShakeRefreshCallback's throttle.
 * Results and errors go to activity.handler by message code.
 */
package com.bradeno.mfsp;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.MaskUtils;
import com.bradeno.mfsp.helper.MfspHttpClient;

class NearbyPageThread extends Thread {

	private final int pageNo;
	/**
	 * When true, contacts is emptied before the location check, so even a search that fails for
	 * lack of location leaves the list empty.
	 */
	private final boolean clearFirst;
	private final boolean playSound;
	final ShakeListActivity activity;
	
	NearbyPageThread(ShakeListActivity activity, boolean isNew, boolean playSound, int pageNo)
	{
		this.activity=activity;
		this.clearFirst=isNew;
		this.playSound=playSound;
		this.pageNo=pageNo;
	}
	
	@Override
	public void run() {
		try {
			if(clearFirst)
			{
				activity.contacts.clear();
			}
			
			double latitude = 0;
			double longitude = 0;
			
			if(AppCache.location!=null) {
				latitude = AppCache.location.getLatitude();
				longitude = AppCache.location.getLongitude();
			}
			
			// A coordinate of exactly 0 is treated as having no fix; this is the only path in this
			// thread that resets activity.requesting.
			if (latitude == 0 || longitude == 0) {
				activity.progressDialog.dismiss();
				activity.requesting = false;
				Date date = new Date();
				activity.lastShakeTime = date.getTime();
				activity.searchText = "未获取到当前位置信息，无法查找附近的人！";
				activity.handler.sendEmptyMessage(-1);
			} else {
				if(this.playSound) {
					activity.soundPool.play(activity.soundMale, 2, 2, 0, 0, 1);
					// The 1.5 second pause runs after the sound starts and before the request is
					// sent.
					Thread.sleep(1500);
				}
			
				BigDecimal bigDecimal = new BigDecimal(latitude);
				// For example, 31.23041666 rounds half-up at six places to 31.230417; lbsCoordX
				// then receives the latitude and lbsCoordY the longitude.
				latitude = bigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				bigDecimal = new BigDecimal(longitude);
				longitude = bigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				Map<String, String> params = new HashMap<String, String>();
				params.put("lbsCoordX", String.valueOf(latitude));
				params.put("lbsCoordY", String.valueOf(longitude));
				params.put("lbsUserType", "1");
				params.put("pageNo", String.valueOf(pageNo));  
				final String json = MfspHttpClient.postAccountsRequest(750, params);

				activity.progressDialog.dismiss();
				Date date = new Date();
				activity.lastShakeTime = date.getTime();

				if (json != null && !"".equals(json)) {
					JSONObject o = new JSONObject(json);
					if (o.has("lbsInfoVO")) {
						JSONObject lbsInfoVO = o.getJSONObject("lbsInfoVO");
						JSONObject lbsInfoUserPage = lbsInfoVO
								.getJSONObject("lbsInfoUserPage");
						// pageSize receives the server's page count, which NextPageClickListener5
						// compares with currentPage to decide whether a next page exists;
						// startIndex receives the total row count.
						activity.startIndex = lbsInfoUserPage.getInt("totalCount");
						activity.pageSize = lbsInfoUserPage.getInt("totalPages");
						activity.currentPage = lbsInfoUserPage.getInt("pageNo");
						JSONArray array = lbsInfoUserPage.getJSONArray("result");
						int count = array.length();

						for (int i = 0; i < count; i++) {
							JSONObject jsonObject = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("name", jsonObject.getString("username"));
							// Only the display fields go through MaskUtils; name and mobile keep
							// the raw values, and pkid is kept for NearbyItemClickListener's empty
							// check.
							map.put("maskname",
									MaskUtils.maskFirstChar(jsonObject.getString("username")));
							map.put("mobile", jsonObject.getString("userid"));
							map.put("maskmobile",
									MaskUtils.maskPhone(jsonObject.getString("userid")));
							map.put("pkid", jsonObject.getString("pkid"));

							map.put("lbsCoordX", jsonObject.getString("lbsCoordX"));
							map.put("lbsCoordY", jsonObject.getString("lbsCoordY"));
							
							activity.contacts.add(map);
						}
						
						if(this.playSound) {
							activity.soundPool.play(activity.soundMatch, 10, 10, 0, 0, 1);
						}
						
						activity.handler.sendEmptyMessage(2);
					} else {
						activity.searchText = o.getString("resdesc");
						activity.handler
								.sendEmptyMessage(-4);
					}
				} else {
					activity.searchText = "查找到常用联系人失败，请检查网络！";
					activity.handler.sendEmptyMessage(-1);
				}
			}

		} catch (Exception e) {
			activity.progressDialog.dismiss();
			if(this.playSound) {
				// Any exception, including a reply missing an expected key, plays the no-match
				// sound only when playSound is set.
				activity.soundPool.play(activity.soundNoMatch, 10, 10, 0, 0, 1);
			}
			activity.searchText = "查找附近的人失败！";
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
