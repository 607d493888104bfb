/*
 * Holds one payment record as thirteen string fields: record id, label, code, amount, status,
 * remark, time, phone, address, account, bank name, channel and payer. Each field has a plain
 * getter and setter, starts null and is returned exactly as last set.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

/**支出记录
 */
public class PayRecord implements Serializable{
	private String recordId;
	private String label;
	private String code;
	/**
	 * Kept as text, so no rounding or currency conversion happens here; any arithmetic needs an
	 * explicit parse by the caller.
	 */
	private String amount;
	private String status;
	private String remark;
	/**
	 * Stored as whatever string is set, with no date parsing or format check, so comparing two
	 * values compares text rather than time.
	 */
	private String createTime;
	private String phone;
	private String address;

	private String account;
	private String bankName;
	private String channel;
	private String payer;
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getPayer() {
		return payer;
	}
	public void setPayer(String payer) {
		this.payer = payer;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
