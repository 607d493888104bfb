// Stand-in for the Baidu map SDK's MKMapViewListener: the map event callbacks a MapView keeps.
// The stand-in MapView never fires them.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
	void onClickMapPoi(MapPoi poi);

	void onGetCurrentMap(Bitmap bitmap);

	void onMapAnimationFinish();

	void onMapLoadFinish();

	void onMapMoveFinish();
}
