/*
 * Popup click callback for a LocationOverlay that only writes a verbose log entry under the tag
 * "click". The clicked index argument is ignored.
 */
package com.bradeno.mfsp;

import android.util.Log;

import com.baidu.mapapi.map.PopupClickListener;

class MapPopupClickListener implements PopupClickListener {
	final LocationOverlay overlay;

	MapPopupClickListener(LocationOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onClickedPopup(int arg0)
	{
		Log.v("click", "clickapoapo");

	}
}
