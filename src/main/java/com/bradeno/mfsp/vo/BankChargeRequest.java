/*
 * Holds the fields of a top-up request to a bank gateway as plain strings and renders them for
 * logging through toString. Only the second account name, the second account number and the amount
 * have accessors here. Every other field stays null on a new object and prints as the text null.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

/**充值请求
 */
public class BankChargeRequest implements Serializable{

	private String version;
	private String imsi;
	private String backUrl;
	private String signature;
	private String signMethod;
	private String gateway;
	private String accountName2;
	private String acctno;
	private String acctno2;
	private String accountNo2;
	private String amount;
	private String voucherName;
	private String voucherNo;
	private String signaturePack;
	private String errorInfo;

	
	public String getAccountName2() {
		return accountName2;
	}

	public void setAccountName2(String accountName2) {
		this.accountName2 = accountName2;
	}
	

	public String getAccountNo2() {
		return accountNo2;
	}

	public void setAccountNo2(String accountNo2) {
		this.accountNo2 = accountNo2;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	@Override
	public String toString() {
		// Builds a single-line dump of all fifteen fields in declaration order, each quoted, with
		// a null field shown as null. Some keys differ from the field names: backUrl prints as
		// backURL and gateway as gateWayForCharge.
		return "BankReqVoForCharge{" +
				"version='" + version + '\'' +
				", imsi='" + imsi + '\'' +
				", backURL='" + backUrl + '\'' +
				", signature='" + signature + '\'' +
				", signMethod='" + signMethod + '\'' +
				", gateWayForCharge='" + gateway + '\'' +
				", accountName2='" + accountName2 + '\'' +
				", acctno='" + acctno + '\'' +
				", acctno2='" + acctno2 + '\'' +
				", accountNo2='" + accountNo2 + '\'' +
				", amount='" + amount + '\'' +
				", voucherName='" + voucherName + '\'' +
				", voucherNo='" + voucherNo + '\'' +
				", signaturePack='" + signaturePack + '\'' +
				", errorInfo='" + errorInfo + '\'' +
				'}';
	}
}
