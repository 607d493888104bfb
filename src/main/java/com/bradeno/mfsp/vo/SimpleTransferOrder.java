/*
 * Collects a transfer order and serializes it as JSON through toString. Fields start as empty
 * strings. Several setters write the same field under form-specific names, so setAmount and
 * setTransferMoney both fill transferMoney and the last call wins. toString emits eleven keys:
 * order id, both mobiles, amount, PIN, page key, type and the three bank fields, with the payee
 * name and bank name passed through Base64Util.encode. remarkA to remarkF are never put into the
 * JSON.
 */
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
	
	private String orderId = "";// 关联商户订单号
	private String bankNo = "";// 行别
	private String bankCard = "";// 卡号
	private String bankCusName = "";// 用户姓名
	private String bankName = "";// 开户机构
	private String transType = "";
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

	public String getPageKey() {
		return pageKey;
	}

	// 以下为按表单名称存取上面各字段（信用卡还款、摇一摇付款确认）
	public String getAmount() {	// 即transferMoney
		return transferMoney;
	}

	public String getAccountNo() {	// 即openMobileTo
		return openMobileTo;
	}

	public String getUserName() {	// 即remarkA
		return remarkA;
	}

	/**
	 * Both payer setters overwrite openMobileFrom, which is sent as openmobile_from.
	 */
	public void setPayerAccountNo(String payerAccountNo) { this.openMobileFrom = payerAccountNo; }

	public void setPayerAccount(String payerAccount) { this.openMobileFrom = payerAccount; }

	/**
	 * setAccountNo and setPayeeAccount both overwrite openMobileTo, which getAccountNo returns and
	 * toString sends as openmobile_to.
	 */
	public void setAccountNo(String accountNo) { this.openMobileTo = accountNo; }

	public void setPayeeAccount(String payeeAccount) { this.openMobileTo = payeeAccount; }

	public void setAccountName(String accountName) { this.remarkA = accountName; }

	public void setAmount(String amount) { this.transferMoney = amount; }

	/**
	 * Transaction and trade codes share remarkB, so setting one replaces the other; remarkB is not
	 * serialized.
	 */
	public void setTransCode(String transCode) { this.remarkB = transCode; }

	public void setTradeCode(String tradeCode) { this.remarkB = tradeCode; }

	public void setMemo(String memo) { this.remarkC = memo; }

	/**
	 * Account type and transfer mode both land in transType, sent as transtype; the later call
	 * wins.
	 */
	public void setAccountType(String accountType) { this.transType = accountType; }

	public void setTransferMode(String transferMode) { this.transType = transferMode; }

	/**
	 * Payee account number and card number share bankCard, sent as bankcard.
	 */
	public void setPayeeAccountNo(String payeeAccountNo) { this.bankCard = payeeAccountNo; }

	public void setCardNo(String cardNo) { this.bankCard = cardNo; }

	// 收款人姓名：付款页显示用remarkA，订单JSON用bankCusName
	public void setPayeeName(String payeeName) { this.remarkA = payeeName; this.bankCusName = payeeName; }

	public void setPayeeBankName(String payeeBankName) { this.bankName = payeeBankName; }

	public void setPayeeBankNo(String payeeBankNo) { this.bankNo = payeeBankNo; }

	/**
	 * setPayeeBankNo and setBankCode both write bankNo, sent as bankno.
	 */
	public void setBankCode(String bankCode) { this.bankNo = bankCode; }

	/**
	 * Fee, note and remark go to remarkD, remarkE and remarkF, which toString leaves out; of
	 * these, only remarkE and remarkF have getters.
	 */
	public void setFee(String fee) { this.remarkD = fee; }

	public void setNote(String note) { this.remarkE = note; }

	public void setRemark(String remark) { this.remarkF = remark; }

	/**将转账信息按JSON格式进行串化
	 */
	@Override
	public String toString() {
		// Returned as is if building the JSON throws, so callers get an empty string instead of an
		// exception.
		String strInfo = "";

		try {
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
			// getBytes uses the platform default charset before Base64Util.encode. A name or bank
			// name set to null throws here, and the whole method then returns an empty string.
			jsonObject.put("bankcusname", Base64Util.encode(bankCusName.getBytes()));
			jsonObject.put("bankname", Base64Util.encode(bankName.getBytes()));

			strInfo = jsonObject.toString();
		} catch (Exception e) {
		}

		return strInfo;
	}

}
