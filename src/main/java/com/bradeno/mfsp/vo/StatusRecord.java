/*
 * Holds a status result: code, name, message, detail and an integer count that starts at zero.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

/**状态详细记录返回数据
 */
public class StatusRecord implements Serializable {

	private String code;
	private String name;
	private String message;
	private int count;
	private String detail;

	public String getCode() {
		return code;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCount() {
		return count;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}

	@Override
	public String toString() {
		// Always returns an empty string, so none of the record's fields show through toString.
		return "";
	}

}
