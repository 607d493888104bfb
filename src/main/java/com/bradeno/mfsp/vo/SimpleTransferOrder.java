package com.bradeno.mfsp.vo;

import java.io.Serializable;

import org.json.JSONObject;

import com.bradeno.mfsp.util.Base64Util;

/**简单转账请求
 */
public class SimpleTransferOrder implements Serializable {

	private String transferMoney = "";// 转账金额
	// 登录用户手机号
	private String openMobileFrom = "";// 转出手机号
	private String pageKey = "";// 密码因子
	private String openMobileTo = "";// 接收手机号
	private String remarkA = "";
	private String payPin="";//交易密码
	private String remarkB="";
	private String remarkC="";
	
	/**
	 * The fields below feed toString. The remark fields above do not.
	 */
	private String orderId = "";// 关联商户订单号
	private String bankNo = "";// 行别
	private String bankCard = "";// 卡号
	private String bankCusName = "";// 用户姓名
	private String bankName = "";// 开户机构
	private String transType = "";
	/**
	 * remarkD, remarkE and remarkF are excluded from the JSON.
	 */
	private String remarkD = "";
	private String remarkE = "";
	private String remarkF = "";
	
	
	public String getOpenMobileTo() {
		return openMobileTo;
	}

	public void setOpenMobileTo(String openMobileTo) {
		this.openMobileTo = openMobileTo;
	}

	public String getOpenMobileFrom() {
		return openMobileFrom;
	}

	public void setOpenMobileFrom(String openMobileFrom) {
		this.openMobileFrom = openMobileFrom;
	}

	public String getTransferMoney() {
		return transferMoney;
	}

	public void setTransferMoney(String transferMoney) {
		this.transferMoney = transferMoney;
	}

	public String getRemarkB() {
		return remarkB;
	}

	public void setPageKey(String pageKey) {
		this.pageKey = pageKey;
	}

	public String getRemarkC() {
		return remarkC;
	}

	public void setPayPin(String payPin) {
		this.payPin = payPin;
	}

	public String getBankName() {
		return bankName;
	}

	public void setRemarkB(String remarkB) {
		this.remarkB = remarkB;
	}

	public String getRemarkA() {
		return remarkA;
	}

	public void setRemarkC(String remarkC) {
		this.remarkC = remarkC;
	}

	public String getRemarkE() {
		return remarkE;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getRemarkF() {
		return remarkF;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setBankCusName(String bankCusName) {
		this.bankCusName = bankCusName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public void setRemarkA(String remarkA) {
		this.remarkA = remarkA;
	}

	public void setRemarkE(String remarkE) {
		this.remarkE = remarkE;
	}

	public void setRemarkF(String remarkF) {
		this.remarkF = remarkF;
	}

	/**将转账信息按JSON格式进行串化
	 */
	@Override
	public String toString() {
		// Returned unchanged as "" when any put or encoding step throws.
		String strInfo = "";

		try {
			// Key names must match what TransferOrder emits for the same fields. The only
			// difference is that transseq is absent here.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderid", orderId);
			jsonObject.put("openmobile_from", openMobileFrom);
			jsonObject.put("openmobile_to", openMobileTo);
			jsonObject.put("transfer_money", transferMoney);
			jsonObject.put("pay_pin", payPin);
			jsonObject.put("pagekey", pageKey);
			jsonObject.put("transtype", transType);
			jsonObject.put("bankno", bankNo);
			jsonObject.put("bankcard", bankCard);
			// The name fields are Base64 of the default-charset bytes. If either one is null, the
			// whole method returns "".
			jsonObject.put("bankcusname", Base64Util.encode(bankCusName.getBytes()));
			jsonObject.put("bankname", Base64Util.encode(bankName.getBytes()));

			strInfo = jsonObject.toString();
		} catch (Exception e) {
		}

		return strInfo;
	}

}
