/*
 * Carries a withdrawal request to a bank gateway as strings and renders it for logs through
 * toString. Callers fill the gateway, account, amount, voucher and signature-pack fields through
 * setters and read them back through matching getters. The error text is stored with setErrorInfo
 * and read with getErrorMessage. imsi, signature and signMethod have no accessors in this class,
 * so on a new object they stay null and print as null.
 */
package com.bradeno.mfsp.vo;

/**提现请求
 */
public class BankTransferRequest {

	private String version;
	private String imsi;
	private String backUrl;
	private String signature;
	private String signMethod;
	private String gateway;
	private String accountName2;
	private String acctno;
	private String accountNo2;
	private String amount;
	private String voucherNo;
	private String signaturePack;
	private String acctno2;
	private String errorInfo;

	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getBackUrl() {
		return backUrl;
	}

	/**
	 * The parameter name differs from the field, but the value is stored in backUrl unchanged and
	 * getBackUrl returns it.
	 */
	public void setBackUrl(String backRurl) {
		this.backUrl = backRurl;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getAccountName2() {
		return accountName2;
	}

	public void setAccountName2(String accountName2) {
		this.accountName2 = accountName2;
	}

	public String getAcctno() {
		return acctno;
	}

	public void setAcctno(String acctno) {
		this.acctno = acctno;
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

	public String getVoucherNo() {
		return voucherNo;
	}

	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}

	public String getSignaturePack() {
		return signaturePack;
	}

	public void setSignaturePack(String signaturePack) {
		this.signaturePack = signaturePack;
	}
	
	
	/**
	 * Reads the value written by setErrorInfo; the getter and setter names differ, so search for
	 * both when renaming the field.
	 */
	public String getErrorMessage() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
	public String getAcctno2() {
		return acctno2;
	}

	public void setAcctno2(String acctno2) {
		this.acctno2 = acctno2;
	}
	

	@Override
	public String toString() {
		// Prints all fourteen fields quoted, in declaration order; gateway appears under the key
		// gateWayForTransfer, backUrl as backURL, and null fields as null.
		return "BankReqVoForTransfer{" +
				"version='" + version + '\'' +
				", imsi='" + imsi + '\'' +
				", backURL='" + backUrl + '\'' +
				", signature='" + signature + '\'' +
				", signMethod='" + signMethod + '\'' +
				", gateWayForTransfer='" + gateway + '\'' +
				", accountName2='" + accountName2 + '\'' +
				", acctno='" + acctno + '\'' +
				", accountNo2='" + accountNo2 + '\'' +
				", amount='" + amount + '\'' +
				", voucherNo='" + voucherNo + '\'' +
				", signaturePack='" + signaturePack + '\'' +
				", acctno2='" + acctno2 + '\'' +
				", errorInfo='" + errorInfo + '\'' +
				'}';
	}
}
