// Stand-in for the Baidu map SDK's PopupClickListener: the click callback given to a
// PopupOverlay. The stand-in popup is never shown, so it is never called.
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}
