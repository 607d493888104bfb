// Stand-in for the Baidu map SDK's MKGeneralListener: the callback interface passed to
// BMapManager.init. The stand-in manager never calls it.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
