/*
 * Extends BaseItem with a caption, a subtitle and an integer count; caption and subtitle start
 * empty and the count starts at zero.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

/**统计项
 */
public class CountedItem extends BaseItem implements Serializable {

	/**副标题
	 */
	private String subtitle = "";
	
	/**标题
	 */
	private String caption = "";
	
	/**统计次数
	 */
	private int count = 0;

	public String getSubtitle() {
		return subtitle;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getCount() {
		return count;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	@Override
	public String toString() {
		// Joins caption and subtitle with a hyphen: caption "Fees" and subtitle "May" give
		// "Fees-May", and two unset fields give just "-".
		return new StringBuilder().append(caption).append("-").append(subtitle).toString();
	}

}
