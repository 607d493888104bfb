/*
 * Holds the display strings for one form entry as a Java-serializable object, filled through
 * setters. Fields have no initializers, so each getter returns null until its setter runs.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

public class FormDataVO implements Serializable{
	private String title; //条目显示的主题
	private String type;  //类型
	private String amount;//金额	
	private String status;//状态
	private String remark;//原因
	private String time;//时间	
	private String memo;//备注
	private String code;//编号
	private String reason;//原因
	
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getType() {
		return type;
	}
	/**
	 * title, code and reason have setters but no getters, so title is read back only through
	 * toString.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAmount() {
		return amount;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getStatus() {
		return status;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTime() {
		return time;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getMemo() {
		return memo;
	}	
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}	
	/**
	 * Only title is returned, so anything that renders this object through toString shows the
	 * title, or "null" text handling applies when title was never set.
	 */
	public String toString(){
		return title;		//显示主题
	}
}
