/*
 * Holds one text entry with a title, subtitle, detail, hint, input value and an extra field; hint
 * has only a setter.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

/**文本单元数据
 */
public class TextItem implements Serializable {

	/**标题
	 */
	private String title;
	
	/**副标题
	 */
	private String subtitle;
	
	/**更多详细信息
	 */
	private String detail;
	
	/**提示信息
	 */
	private String hint;
	
	/**输入数据
	 */
	private String value;
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**额外信息
	 */
	private String extra;

	public String toString() {
		// Returns the title field, which no method here sets, so a new item yields null.
		return getTitle();
	}

}
