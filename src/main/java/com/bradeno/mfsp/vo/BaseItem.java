/*
 * Serves as a serializable base display unit with a header, a footer and three content lines, and
 * is the parent of CountedItem and SelectableItem. Header, footer, line two and line three start
 * as empty strings, while line one starts null, so code that reads lineOne must allow null.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

/**基础数据单元
 */
public class BaseItem implements Serializable {

	/**头部信息
	 */
	private String headerText = "";
	
	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}

	public void setLineOne(String lineOne) {
		this.lineOne = lineOne;
	}

	public void setLineTwo(String lineTwo) {
		this.lineTwo = lineTwo;
	}

	public String getHeaderText() {
		return headerText;
	}

	public void setLineThree(String lineThree) {
		this.lineThree = lineThree;
	}

	public String getFooterText() {
		return footerText;
	}

	public String getLineOne() {
		return lineOne;
	}

	/**脚部信息
	 */
	private String footerText = "";
	
	/**内容1
	 */
	private String lineOne;
	
	/**内容2
	 */
	private String lineTwo = "";
	
	/**内容3
	 */
	private String lineThree = "";

	public String getLineTwo() {
		return lineTwo;
	}

	public String getLineThree() {
		return lineThree;
	}

	@Override
	public String toString() {

		// Returns the footer text, empty by default, as the item's text form; CountedItem and
		// SelectableItem override this.
		return getFooterText();
	}

}
