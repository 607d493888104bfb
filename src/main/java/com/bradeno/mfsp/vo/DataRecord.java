/*
 * Holds one named data record as seven independent strings (name, value, unit, code, note, status,
 * remark), with a getter and setter for each. Nothing is validated or converted. Every field
 * starts null and returns exactly what was last set, so a numeric value or status code stays text
 * until a caller parses it.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

/**数据记录
 */
public class DataRecord implements Serializable {
	private String name;
	private String value;
	private String unit;
	private String code;
	private String note;
	private String status;
	private String remark;

	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
