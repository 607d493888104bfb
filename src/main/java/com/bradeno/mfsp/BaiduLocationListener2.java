/*
 * Stores every non-null Baidu location fix in AppCache.location, where readers such as the upload
 * timer pick it up; POI callbacks do nothing.
 */
package com.bradeno.mfsp;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bradeno.mfsp.helper.AppCache;

public class BaiduLocationListener2 implements BDLocationListener {
	final MainActivity activity;

	public BaiduLocationListener2(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

		if (location != null) {
			// 测试当前经纬度变化
			AppCache.location = location;
			// Logs latitude plus longitude, so a fix at 22.5, 114.0 logs 136.5.
			Log.e("located", "" + (location.getLatitude() + location.getLongitude()));
		}
	}

	public void onReceivePoi(BDLocation poiLocation) {

	}
}
