/*
 * A MapView subclass built from layout XML only. popupOverlay is static, so one overlay is shared
 * by every instance and outlives any single view.
 */
package com.bradeno.mfsp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

/**
 * 定位界面的地图（布局中的 bmapView），弹出泡泡图层由界面设置
 */
public class MyLocationMapView extends MapView {
	// 弹出泡泡图层
	public static PopupOverlay popupOverlay = null;

	public MyLocationMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
