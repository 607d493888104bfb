// Stand-in for the Baidu location SDK's LocationClientOption: a plain holder of the settings the
// app passes to LocationClient. The stand-in client does not act on them.
package com.baidu.location;

public class LocationClientOption {
	private String coorType;
	private int scanSpan;
	private boolean cacheDisabled;
	private boolean poiExtraInfo;

	public LocationClientOption() {
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void disableCache(boolean disabled) {
		this.cacheDisabled = disabled;
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
		this.poiExtraInfo = poiExtraInfo;
	}
}
