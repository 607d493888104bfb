/*
 * A serializable holder of web-payment gateway parameters. Fields ending in 1 describe the payer
 * and fields ending in 2 the payee, and every value is kept as text. The class has getters only.
 */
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
	/**
	 * The amount is text, so it reaches the query in whatever form it was stored. No formatting or
	 * rounding happens here.
	 */
	private String amount;// 金额
	private String backUrl;// 返回地址
	private String bankName2;// 收款银行名称
	private String bankNo2;// 收款银行行号
	private String businessType2;// 业务类型
	private String orderId;// 订单号
	private String phoneNo1;// 付款手机号
	private String phoneNo2;// 收款手机号
	private String version;// 版本号
	/**
	 * Read like every other field; the signature is never computed or checked in this class.
	 */
	private String signaturePack;// 签名数据

	public String getPayUrl() {
		return payUrl;
	}

	public String getAcctName1() {
		return acctName1;
	}

	public String getAcctName2() {
		return acctName2;
	}

	public String getAcctNo1() {
		return acctNo1;
	}

	public String getAcctNo2() {
		return acctNo2;
	}

	public String getAmount() {
		return amount;
	}

	public String getBackUrl() {
		return backUrl;
	}

	public String getBankName2() {
		return bankName2;
	}

	public String getBankNo2() {
		return bankNo2;
	}

	public String getBusinessType2() {
		return businessType2;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPhoneNo1() {
		return phoneNo1;
	}

	public String getPhoneNo2() {
		return phoneNo2;
	}

	public String getVersion() {
		return version;
	}

	public String getSignaturePack() {
		return signaturePack;
	}

}
