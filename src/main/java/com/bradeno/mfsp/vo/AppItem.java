/*
 * A value holder for one app-grid entry, filled by a single six-argument constructor. Only id,
 * icon and name can be read back.
 */
package com.bradeno.mfsp.vo;

import android.graphics.drawable.Drawable;

/**
 * One entry of the main screen's app grid (CopyOfMainActivity): its name and icon, and the menu id
 * that is put on the entry's view as its tag.
 */
public class AppItem {

	private String packageName;
	private String name;
	private Drawable icon;
	private String className;
	private String status;
	private String id;

	/**
	 * All arguments except icon are Strings, so two swapped strings still compile.
	 */
	public AppItem(String packageName, String name, Drawable icon,
			String className, String status, String id) {
		this.packageName = packageName;
		this.name = name;
		this.icon = icon;
		this.className = className;
		this.status = status;
		this.id = id;
	}

	/**
	 * @return the menu id ("1004", ...)
	 */
	public String getId() {
		return id;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

}
