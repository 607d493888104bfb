/*
 * Holds the request strings for a phone top-up as a Java-serializable object, with plain accessors
 * for most fields. Four extra setters write into fields that already have their own setters:
 * setMobile writes teleNo, setOperator writes type, setProductName writes notifyUrl and
 * setProductCode writes version. Whichever setter runs last decides what the matching getter
 * returns. toString prints only part of the fields for logging.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

 public class PayPhoneFeeVO  implements Serializable{
	private String acctNo;//账号
	private String amount;//充值金额
	private String backUrl;//通知URL
	private String phoneArea;//话费归属地
	private String phoneNo;//手机号码
	private String teleNo;//接收的移动号码
	private String type;//订单类型
	private String signaturePack;//签名报文
	private String phoneGateWay;//话费网关标识
	private String signType;//签名类型
	private String notifyUrl;//异步通知Url
	private String encoding;//字符集
	private String version;
	private String payWay;//支付方式：001银联卡，002账户
	private String orderId;//订单号
	
	public String getAcctNo() {
		return acctNo;
	}

	public void setAcctNo(String acctNo) {
		this.acctNo = acctNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBackUrl() {
		return backUrl;
	}

	public void setBackUrl(String backUrl) {
		this.backUrl = backUrl;
	}

	public String getPhoneArea() {
		return phoneArea;
	}

	public void setPhoneArea(String phoneArea) {
		this.phoneArea = phoneArea;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getTeleNo() {
		return teleNo;
	}

	public void setTeleNo(String teleNo) {
		this.teleNo = teleNo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSignaturePack() {
		return signaturePack;
	}

	public void setSignaturePack(String signaturePack) {
		this.signaturePack = signaturePack;
	}

	public String getPhoneGateWay() {
		return phoneGateWay;
	}

	public void setPhoneGateWay(String phoneGateWay) {
		this.phoneGateWay = phoneGateWay;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getVersion() {
		return version;
	}
	
	/**
	 * encoding and payWay have setters but no getters here, so their values are not readable
	 * through this class.
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Both setMobile and setTeleNo write teleNo. For example, after setTeleNo("a") and then
	 * setMobile("b"), getTeleNo() returns "b".
	 */
	public void setMobile(String mobile) {	//充值手机号，即teleNo
		this.teleNo = mobile;
	}

	public void setOperator(String operator) {	//运营商，即type
		this.type = operator;
	}

	/**
	 * After setNotifyUrl("u") and then setProductName("10 yuan"), getNotifyUrl() returns "10
	 * yuan". The reverse order leaves "u".
	 */
	public void setProductName(String productName) {	//商品名(面值)，即notifyUrl
		this.notifyUrl = productName;
	}

	/**
	 * After setVersion("1.0") and then setProductCode("P10"), getVersion() returns "P10".
	 */
	public void setProductCode(String productCode) {	//商品编码，即version
		this.version = productCode;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Covers acctNo through phoneGateWay only. signType, notifyUrl, encoding, version, payWay and
	 * orderId are left out. The labels acctno, backURL and phono differ from the field names, so
	 * text matched against this output must use these labels.
	 */
	public String toString() {
		return "PayPhoneFeeVO{" +
				"acctno='" + acctNo + '\'' +
				", amount='" + amount + '\'' +
				", backURL='" + backUrl + '\'' +
				", phoneArea='" + phoneArea + '\'' +
				", phono='" + phoneNo + '\'' +
				", teleNo='" + teleNo + '\'' +
				", type='" + type + '\'' +
				", signaturePack='" + signaturePack + '\'' +
				", phoneGateWay='" + phoneGateWay + '\'' +
				'}';
	}
}
