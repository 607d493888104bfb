/*
 * A plain serializable holder that UpdateChecker2.parse fills from the version service's JSON.
 * UpdateChecker reads it to build the update dialog and the download request. Fields stay null
 * until set.
 */
package com.bradeno.mfsp.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An app as the version service describes it: this app's latest version, or one of the companion
 * apps listed with it (getAppList) for the main screen's app slots.
 */
public class AppInfo implements Serializable {

	private String appName;
	private String packageName;
	private String version;
	private String mainActivity;
	private String downloadPath;
	/**
	 * size is kept as the service's string and passed unchanged to the download screen.
	 */
	private String size;
	private boolean installed;
	/**
	 * Starts empty and is handed out by getAppList without copying, so entries added through the
	 * getter land in this object; serialization includes the nested apps.
	 */
	private List<AppInfo> appList = new ArrayList<AppInfo>();

	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/** The launch activity, relative to the package name (".MainActivity"). */
	public String getClassName() {
		return mainActivity;
	}
	public void setMainActivity(String mainActivity) {
		this.mainActivity = mainActivity;
	}
	public String getDownloadPath() {
		return downloadPath;
	}
	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}
	public String getAppSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setInstalled(boolean installed) {
		this.installed = installed;
	}
	public List<AppInfo> getAppList() {
		return appList;
	}
}
