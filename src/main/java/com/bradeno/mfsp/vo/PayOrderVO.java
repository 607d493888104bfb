/*
 * Holds the strings for one payment order as a Java-serializable object, filled through setters.
 * getFeeAmount and getUserNo do not have fields of their own. They return orderNo and appId, so
 * those two fields carry two meanings.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

public class PayOrderVO implements Serializable{
	private String mchId; //商户号
	private String appId; //应用ID
	private String returnUrl; //Web页面跳转返回地址
	
	private String title; //支付标题
	private String amount;//支付金额
	private String body;//支付内容
	private String remark;	 //备注	
	
	private String orderNo;//订单号
	private String payType;//支付方式

	private String bankCode;//支付通道
	private String cardType;

	private String cardNo;
	private String cardName;
	
	private String expireTime;
	private String district;
	
	
	private String token;	 //token
	private String signature;//签名	
	

	/**
	 * mchId, appId and returnUrl have both accessors. The other fields mostly have only one side.
	 */
	public String getMchId() {
		return mchId;
	}
	public void setMchId(String mchId) {
		this.mchId = mchId;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getReturnUrl() {
		return returnUrl;
	}
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	public String getOrderNo() {
		return orderNo;
	}
	/**
	 * title, body, remark, cardType, cardNo, cardName, token, signature and district have setters
	 * but no getters in this class.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAmount() {
		return amount;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPayType() {
		return payType;
	}	
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getExpireTime() {
		return expireTime;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}	
	public void setDistrict(String district) {
		this.district = district;
	}
	/**
	 * The result is the same field that setOrderNo writes. For example, after setOrderNo("58.00"),
	 * both getOrderNo() and getFeeAmount() return "58.00".
	 */
	public String getFeeAmount() {	//应缴金额(元)，即orderNo
		return orderNo;
	}
	/**
	 * The result is the same field that setAppId writes. For example, after setAppId("U1001"),
	 * getAppId() and getUserNo() both return "U1001", and a later setAppId replaces both.
	 */
	public String getUserNo() {	//用户编号(consNo)，即appId
		return appId;
	}
	
}
