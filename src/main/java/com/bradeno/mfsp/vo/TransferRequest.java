/*
 * Collects a card-to-card transfer and serializes it as JSON through toString. It holds the paying
 * side (from-bank number, name, card, mobile and bank PIN) and the receiving side (bank, card,
 * name, mobile and SMS text). Getters use display names, so getTransAmount returns transferMoney
 * and getCardNoIn returns bankCard. All fields start as empty strings. extraOne, extraTwo and
 * extraThree never enter the JSON.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

import org.json.JSONObject;

import com.bradeno.mfsp.util.Base64Util;

/** 简单转账请求
 */
public class TransferRequest implements Serializable {

	private String transferMoney = "";// 转账金额
	private String bankPin = "";
	private String fromBankNo = "";
	private String fromBankName = "";// 机构名称
	private String fromBankCard = "";// 转出卡号
	private String openMobileFrom = "";// 转出手机号

	private String orderId = "";// 订单号
	private String payPin = "";// 支付密码
	private String bankNo = "";// 银行机构号
	private String bankCard = "";// 转入卡号
	/**
	 * Has no setter in this class, so every request sends this default unchanged as cstradecode.
	 */
	private String csTradeCode = "731159";// 交易类型码
	private String extraOne = "";
	private String transType = "";
	private String bankCusName = "";// 转入方用户姓名
	private String bankName = "";// 转入方开户网点
	private String msgSendFlag = "";
	private String msgInfo = "";// 收款人短信
	private String recMobileNo = "";// 转入方手机号
	private String extraTwo = "";
	private String pageKey = "";// 转出密码因子
	private String extraThree = "";

	public String getExtraThree() {
		return extraThree;
	}

	public void setExtraThree(String extraThree) {
		this.extraThree = extraThree;
	}

	public String getOpenMobileFrom() {
		return openMobileFrom;
	}

	public void setOpenMobileFrom(String openMobileFrom) {
		this.openMobileFrom = openMobileFrom;
	}

	/**
	 * Returns the same value as transferMoney; only the getter name differs.
	 */
	public String getTransAmount() {
		return transferMoney;
	}

	public void setTransferMoney(String transferMoney) {
		this.transferMoney = transferMoney;
	}

	public String getTransBankOut() {
		return fromBankName;
	}

	public void setPageKey(String pageKey) {
		this.pageKey = pageKey;
	}

	public String getCardNoOut() {
		return fromBankCard;
	}

	public void setPayPin(String payPin) {
		this.payPin = payPin;
	}

	public void setBankPin(String bankPin) {
		this.bankPin = bankPin;
	}

	public String getCardNoIn() {
		return bankCard;
	}

	/**
	 * Returns the receiving side's name, bankCusName, not the payer's.
	 */
	public String getAccountName() {
		return bankCusName;
	}

	public void setFromBankNo(String fromBankNo) {
		this.fromBankNo = fromBankNo;
	}

	public String getTransBankIn() {
		return bankName;
	}

	public void setFromBankName(String fromBankName) {
		this.fromBankName = fromBankName;
	}

	public String getShortMsgContent() {
		return msgInfo;
	}

	public void setFromBankCard(String fromBankCard) {
		this.fromBankCard = fromBankCard;
	}

	public String getShortMsgMobile() {
		return recMobileNo;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public void setBankCusName(String bankCusName) {
		this.bankCusName = bankCusName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setMsgSendFlag(String msgSendFlag) {
		this.msgSendFlag = msgSendFlag;
	}

	public void setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
	}

	public void setRecMobileNo(String recMobileNo) {
		this.recMobileNo = recMobileNo;
	}

	/**将转账信息按JSON格式进行串化
	 */
	@Override
	public String toString() {
		// Stays empty if serialization throws, so an empty result means the JSON could not be
		// built.
		String strInfo = "";

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("transfer_money", transferMoney);
			jsonObject.put("bankpin", bankPin);
			jsonObject.put("frombankno", fromBankNo);
			// Text fields go through Base64Util.encode of their default-charset bytes: here the
			// from-bank name, and below the payee name, the payee bank name and the SMS text. A
			// null in any of them throws and yields an empty string.
			jsonObject.put("frombankname", Base64Util.encode(fromBankName.getBytes()));
			jsonObject.put("frombankcard", fromBankCard);
			jsonObject.put("openmobile_from", openMobileFrom);
			jsonObject.put("orderid", orderId);
			jsonObject.put("pay_pin", payPin);
			jsonObject.put("bankno", bankNo);
			jsonObject.put("bankcard", bankCard);
			jsonObject.put("cstradecode", csTradeCode);
			jsonObject.put("transtype", transType);
			jsonObject.put("bankcusname", Base64Util.encode(bankCusName.getBytes()));
			jsonObject.put("bankname", Base64Util.encode(bankName.getBytes()));
			// The keys are spelled messsendflag and messinfo, not the field names, and must stay
			// exactly as written for the receiver to match them.
			jsonObject.put("messsendflag", msgSendFlag);
			jsonObject.put("messinfo", Base64Util.encode(msgInfo.getBytes()));
			jsonObject.put("recmessphono", recMobileNo); // 收款人手机号
			jsonObject.put("pagekey", pageKey); // 支付密码因子
			// The receiver mobile is always sent here as an empty string; recMobileNo goes out
			// only under recmessphono.
			jsonObject.put("openmobile_to", "");
			strInfo = jsonObject.toString();
		} catch (Exception e) {
		}

		return strInfo;
	}
}
