/*
 * Extends BaseItem with an option's code, title, type, group and selected value.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

/**选项信息
 */
public class SelectableItem extends BaseItem implements Serializable {

	private String title;
	private String code;
	private String type;
	private String selectedValue;
	private String group;

	public SelectableItem(String code, String title, String selectedValue, String type, String group) {
		this.code = code;
		this.title = title;
		this.type = type;
		this.group = group;
		// After construction only the selected value can change; code, title, type and group stay
		// as passed, null included.
		setSelectedValue(selectedValue);
	}

	public String getTitle() {
		return title;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	public String getCode() {
		return code;
	}

	public String getType() {
		return type;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public String getGroup() {
		return group;
	}

	/**
	 * Uses the title as the option's text, which is null when the constructor received null.
	 */
	public String toString() {
		return title;
	}

}
