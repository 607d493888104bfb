/*
 * Finds users near the device's last known location in the background, appends them masked to the
 * activity's nearby lists, then signals the handler. It rounds AppCache.location to six decimals
 * and posts it with the page number under request code 750. It parses lbsInfoVO.lbsInfoUserPage
 * into pendingCount, maxShakePageNo, shakePageNo and rows. Each row map goes into shakeContacts
 * and its pinyin key into filteredContacts at the same index. lastClickTime is stamped after the
 * request, or when there is no location, and RefreshTimerListener uses it to space out shakes.
 * When playSound is set, sounds mark the start, a match or a failure.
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
import com.bradeno.mfsp.util.PinyinUtil;

class NearbyContactsThread extends Thread {
	final ContactListActivity activity;
 
	/**
	 * true starts a fresh search by emptying both nearby lists; false appends the new page to the
	 * rows already held.
	 */
	private final boolean clearLists;
	private final boolean playSound;
	private final int pageNo;
	NearbyContactsThread(ContactListActivity activity, boolean clearLists, boolean playSound, int pageNo) {
		this.activity = activity;
		this.clearLists = clearLists;
		this.playSound=playSound;
		this.pageNo = pageNo;
	}

	@Override
	public void run() {
		try {
			if(clearLists){
				activity.shakeContacts.clear();
				activity.filteredContacts.clear();
			}
			double lbsCoordX=0;
			double lbsCoordY=0;
			if(AppCache.location!=null){
				lbsCoordX=AppCache.location.getLatitude();
				lbsCoordY=AppCache.location.getLongitude();
			}
			// A coordinate of exactly 0 on either axis counts as no location fix and goes to the
			// else branch.
			if(lbsCoordX!=0&&lbsCoordY!=0){
	            if(playSound){
	            	activity.soundPool.play(activity.shakeSoundMaleId,2,2,0,0,1);
	            	// Waits 1.5 seconds after the shake sound before sending the request.
	            	Thread.sleep(1500);
	            }		
				BigDecimal coordx = new BigDecimal(lbsCoordX);                       
				// Rounds half up to six decimal places; 31.2304167 becomes 31.230417.
				BigDecimal xx = coordx.setScale(6,BigDecimal.ROUND_HALF_UP);
			    double lat = xx.doubleValue();
			    BigDecimal coordy = new BigDecimal(lbsCoordY);                       
				xx = coordy.setScale(6,BigDecimal.ROUND_HALF_UP);
			    double lng = xx.doubleValue();
				Map<String, String> comParam = new HashMap<String, String>();
				// The parameters lbsCoordX and lbsCoordY carry latitude and longitude
				// respectively.
				comParam.put("lbsCoordX", String.valueOf(lat));
				comParam.put("lbsCoordY", String.valueOf(lng));
				comParam.put("lbsUserType", "1");
				comParam.put("pageNo", String.valueOf(pageNo));			
				String result = MfspHttpClient.postAccountsRequest(750, comParam);
				Date date=new Date();
				// Stamped as soon as the response arrives, whether or not it holds data.
				activity.lastClickTime=date.getTime();
				if (result == null || "".equals(result)) {
					activity.keyword = "网络连接不可用，请稍后重试！";
					activity.handler.sendEmptyMessage(-1);
				} else {
						try {
							JSONObject jsonObj = new JSONObject(result);
							if(jsonObj.has("lbsInfoVO")){
								JSONObject errorObj = jsonObj.getJSONObject("lbsInfoVO");
								if (errorObj != null) {					
									JSONObject myContactInfo = errorObj
											.getJSONObject("lbsInfoUserPage");								
									if (myContactInfo != null) {
										activity.pendingCount = myContactInfo.getInt("totalCount");
										activity.maxShakePageNo = myContactInfo.getInt("totalPages");
										activity.shakePageNo = myContactInfo.getInt("pageNo");
										JSONArray contacts = myContactInfo.getJSONArray("result");
										if (contacts != null) {
											int len = contacts.length();
											for (int i = 0; i < len; i++) {
												JSONObject item = contacts.getJSONObject(i);
												HashMap<String, String> map = new HashMap<String, String>();
												map.put("name", item.getString("username"));
												// Unlike the saved-contacts list, the displayed name
												// and number are masked by MaskUtils, while name and
												// mobile keep the full values for selection.
												map.put("maskname", MaskUtils.maskFirstChar(item.getString("username")));
												map.put("mobile", item.getString("userid"));
												map.put("maskmobile", MaskUtils.maskPhone(item
														.getString("userid")));
												map.put("pkid", item.getString("pkid"));
												map.put("lbsCoordX", item.getString("lbsCoordX"));
												map.put("lbsCoordY", item.getString("lbsCoordY"));
												map.put("checked", "false");
												// The search key is built from the unmasked username
												// and userid, so a search matches full values even
												// though rows show masked ones.
												activity.filteredContacts.add(PinyinUtil.getPinyin(item.getString("username")+item.getString("userid"), true));	
												activity.shakeContacts.add(map);
											}
										}
									}
								}
							}else{
								activity.keyword = jsonObj.getString("resdesc");
								activity.handler.sendEmptyMessage(-4);
							}
						} catch (Exception e) {
							if(playSound){
								activity.soundPool.play(activity.shakeNoMatchSoundId,10,10,0,0,1);
							}
							activity.keyword = "没有找到附近的人！";
							activity.handler.sendEmptyMessage(-1);
							return;
						}
						if(playSound){
							activity.soundPool.play(activity.shakeMatchSoundId,10,10,0,0,1);
						}
						// 2 tells the handler that shakeContacts has new rows.
						activity.handler.sendEmptyMessage(2);
				}
			}else{
				// loading is set false here, where no request is sent.
				activity.loading=false;				
				Date date=new Date();
				activity.lastClickTime=date.getTime();
				activity.keyword = "未获取到当前位置信息，无法查找附近的人！";
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			if(playSound){
				activity.soundPool.play(activity.shakeNoMatchSoundId,10,10,0,0,1);
			}
			activity.keyword = "查找附近的人失败！";
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
