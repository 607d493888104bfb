/*
 * Holds a serializable labelled entry: code, label, key, title, subtitle, an icon reference kept
 * as a string, and six detail slots, all starting null. Values pass through the accessors
 * unchanged. toString renders only the title and subtitle, so the other fields never appear in its
 * text form.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

public class LabeledEntry implements Serializable {

	private String code;

	private String label;

	private String key;

	private String subtitle;

	private String title;

	private String icon;

	private String detailOne;

	private String detailTwo;

	private String detailThree;

	private String detailFour;

	private String detailFive;

	private String detailSix;

	
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}


	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDetailThree() {
		return detailThree;
	}

	public void setDetailOne(String detailOne) {
		this.detailOne = detailOne;
	}

	public String getDetailFour() {
		return detailFour;
	}

	public void setDetailTwo(String detailTwo) {
		this.detailTwo = detailTwo;
	}

	public String getDetailFive() {
		return detailFive;
	}

	public void setDetailThree(String detailThree) {
		this.detailThree = detailThree;
	}

	public void setDetailFour(String detailFour) {
		this.detailFour = detailFour;
	}

	public void setDetailSix(String detailSix) {
		this.detailSix = detailSix;
	}

	/**
	 * @param detailFive the detailFive to set
	 */
	public void setDetailFive(String detailFive) {
		this.detailFive = detailFive;
	}

	/**
	 * Puts title and subtitle on two lines separated by CR LF, so "Rent" and "Paid" give
	 * "Rent\r\nPaid"; an unset field prints as null. This overrides Object.toString even without
	 * the annotation.
	 */
	public String toString() {
		return new StringBuilder().append(title).append("\r\n").append(subtitle)
				.toString();
	}

}
