/*
 * Listens to the Baidu map engine and shows a long toast through the application context for
 * network-state codes 2 and 3; other codes and permission results are ignored.
 */
package com.bradeno.mfsp;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

class MapManagerListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int iError) {
		if (iError == 2) {
			Toast.makeText(MApplication.getInstance().getApplicationContext(),
					"您的网络出错啦！", Toast.LENGTH_LONG).show();
		} else if (iError == 3) {
			Toast.makeText(MApplication.getInstance().getApplicationContext(),
					"输入正确的检索条件！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetPermissionState(int error) {
	}
}
