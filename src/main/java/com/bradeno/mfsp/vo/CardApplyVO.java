/*
 * Carries the strings for one card application as a Java-serializable object, with a getter or
 * setter for every field except extraNo. Fields are written through setters and read back only
 * through the six getters: customer name, phone, card number, card expiry, cvv and holderIdNo.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

 public class CardApplyVO  implements Serializable{
	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null until its
	 * setter runs. Passing null to a setter does store null. extraNo has no accessor here, so it
	 * keeps its "".
	 */
	private String applyNo = ""	;// 申请Id
	private String idType = ""	;// 证件类型
	private String idNo = ""	;// 证件号码
	private String customerName = ""	;// 用户名
	private String phone = ""	;// 手机号
	private String bankCardNo = ""	;// 银行卡号
	private String bankName = ""	;// 银行名称
	private String bankCode = ""	;// 银行编码
	private String extraNo = ""	;// 第三方订单号
	private String token = ""	;// 支付token
	private String cardExpiry = ""	;// 卡的有限期
	private String cvv = ""	;// 校验码
	private String holderIdNo = ""	;
	
	public String getCustomerName() {
		return customerName;
	}
	/**
	 * applyNo, idType, idNo, bankName, bankCode and token have setters but no getters in this
	 * class.
	 */
	public void setApplyNo(String applyNo) {
		this.applyNo = applyNo;
	}
	public String getPhone() {
		return phone;
	}
	public void setIdType(String idType) {
		this.idType = idType;
	}
	public String getBankCardNo() {
		return bankCardNo;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public String getCardExpiry() {
		return cardExpiry;
	}	
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getCvv() {
		return cvv;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getHolderIdNo() {
		return holderIdNo;
	}
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setCardExpiry(String cardExpiry) {
		this.cardExpiry = cardExpiry;
	}
	public void setCvv(String cvv) {
		this.cvv = cvv;
	}
	public void setHolderIdNo(String holderIdNo) {
		this.holderIdNo = holderIdNo;
	}	
}
