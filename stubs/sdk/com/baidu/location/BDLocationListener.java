// Stand-in for the Baidu location SDK's BDLocationListener: the callback a LocationClient
// delivers fixes to. The stand-in client never calls onReceivePoi.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
