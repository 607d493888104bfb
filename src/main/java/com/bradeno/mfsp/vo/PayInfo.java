package com.bradeno.mfsp.vo;

import java.io.Serializable;

/**网关支付参数
 * The values are joined into the query string of the web payment page (AAPayDetailActivity,
 * TransferActivity1).
 */
public class PayInfo implements Serializable {

	private String payUrl;// 支付网关地址
	private String acctName1;// 付款户名
	private String acctName2;// 收款户名
	private String acctNo1;// 付款账号
	private String acctNo2;// 收款账号
	private String amount;// 金额
	private String backUrl;// 返回地址
	private String bankName2;// 收款银行名称
	private String bankNo2;// 收款银行行号
	private String businessType2;// 业务类型
	private String orderId;// 订单号
	private String phoneNo1;// 付款手机号
	private String phoneNo2;// 收款手机号
	private String version;// 版本号
	private String signaturePack;// 签名数据

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getAcctName1() {
		return acctName1;
	}

	public void setAcctName1(String acctName1) {
		this.acctName1 = acctName1;
	}

	public String getAcctName2() {
		return acctName2;
	}

	public void setAcctName2(String acctName2) {
		this.acctName2 = acctName2;
	}

	public String getAcctNo1() {
		return acctNo1;
	}

	public void setAcctNo1(String acctNo1) {
		this.acctNo1 = acctNo1;
	}

	public String getAcctNo2() {
		return acctNo2;
	}

	public void setAcctNo2(String acctNo2) {
		this.acctNo2 = acctNo2;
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

	public String getBankName2() {
		return bankName2;
	}

	public void setBankName2(String bankName2) {
		this.bankName2 = bankName2;
	}

	public String getBankNo2() {
		return bankNo2;
	}

	public void setBankNo2(String bankNo2) {
		this.bankNo2 = bankNo2;
	}

	public String getBusinessType2() {
		return businessType2;
	}

	public void setBusinessType2(String businessType2) {
		this.businessType2 = businessType2;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPhoneNo1() {
		return phoneNo1;
	}

	public void setPhoneNo1(String phoneNo1) {
		this.phoneNo1 = phoneNo1;
	}

	public String getPhoneNo2() {
		return phoneNo2;
	}

	public void setPhoneNo2(String phoneNo2) {
		this.phoneNo2 = phoneNo2;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSignaturePack() {
		return signaturePack;
	}

	public void setSignaturePack(String signaturePack) {
		this.signaturePack = signaturePack;
	}

}
