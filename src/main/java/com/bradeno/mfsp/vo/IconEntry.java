package com.bradeno.mfsp.vo;

import android.graphics.drawable.Drawable;

/**
 * Pairs a display name with a Drawable. The Drawable is held by reference, not copied.
 */
public class IconEntry {

	private String name;
	private Drawable icon;

	/**
	 * Goes through the setters, so a subclass that overrides them also changes construction.
	 */
	public IconEntry(String name, Drawable icon) {
		setName(name);
		setIcon(icon);
	}

	/**
	 * @return the icon
	 */
	public Drawable getIcon() {
		return icon;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

}
