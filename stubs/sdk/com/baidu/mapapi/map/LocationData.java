// Stand-in for the Baidu map SDK's LocationData: a plain holder for the position shown by a
// MyLocationOverlay (degrees, accuracy in metres).
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;

	public LocationData() {
	}
}
