/*
 * Holds a serializable detail record of ten string fields (code, name, type, value, unit, label,
 * hint, description, extra and tag), each starting null. Setters store values unchanged. Getters
 * exist here only for code, label, hint, description and extra.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

/**记录详情
 */
public class RecordDetail implements Serializable {

	private String code;
	private String name;
	private String type;
	private String value;
	/**单位
	 */
	private String unit;
	/**标签
	 */
	private String label;
	private String hint;
	private String description;
	private String extra;
	private String tag;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLabel() {
		return label;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHint() {
		return hint;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getExtra() {
		return extra;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public String toString() {
		// Always returns an empty string whatever the fields hold, so any view or log that relies
		// on toString shows nothing for this record.
		return "";
	}

}
