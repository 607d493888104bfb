package com.bradeno.mfsp.vo;

/**交易详细信息
 */
public class PaymentDetail {
	/** 付款人姓名
	 */
	private String payerName;

	/** 收款人姓名
	 */
	private String payeeName;

	/** 付款人银行卡号
	 */
	private String payerCard;

	/** 收款人银行卡号
	 */
	private String payeeCard;

	/** 交易金额
	 */
	private String amount;

	/** 手续费
	 */
	private String fee;

	/** 用户订单号
	 */
	private String orderId;

	/** 摘要
	 */
	private String notice;

	/** 备注
	 */
	private String remark;

	/** 交易渠道
	 */
	private String channel;

	/** 状态
	 */
	private String orderStatus;

	/** 交易时间
	 */
	private String createTime;

	/** 银行支行号
	 */
	private String bankCode;

	/** 交易流水号
	 */
	private String reference;

	/**
	 * End time of the transaction. It has accessors like the other fields but no doc comment.
	 */
	private String endTime;

	/**
	 * @return the payerName
	 */
	public String getPayerName() {
		return payerName;
	}

	/**
	 * @param payerName
	 *            the payerName to set
	 */
	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	/**
	 * @return the payeeName
	 */
	public String getPayeeName() {
		return payeeName;
	}

	/**
	 * @param payeeName
	 *            the payeeName to set
	 */
	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the payerCard
	 */
	public String getPayerCard() {
		return payerCard;
	}

	/**
	 * @param bankCode
	 *            the bankCode to set
	 */
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	/**
	 * @return the payeeCard
	 */
	public String getPayeeCard() {
		return payeeCard;
	}

	/**
	 * @param payerCard
	 *            the payerCard to set
	 */
	public void setPayerCard(String payerCard) {
		this.payerCard = payerCard;
	}

	/**
	 * @return the amount
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * @param payeeCard
	 *            the payeeCard to set
	 */
	public void setPayeeCard(String payeeCard) {
		this.payeeCard = payeeCard;
	}

	/**
	 * @return the orderStatus
	 */
	public String getOrderStatus() {
		return orderStatus;
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * @return the channel
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * @param fee
	 *            the fee to set
	 */
	public void setFee(String fee) {
		this.fee = fee;
	}

	/**
	 * @return the reference
	 */
	public String getReference() {
		return reference;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return endTime;
	}

	/**
	 * @param orderStatus
	 *            the orderStatus to set
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * @param channel
	 *            the channel to set
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * @return the notice
	 */
	public String getNotice() {
		return notice;
	}

	/**
	 * @param reference
	 *            the reference to set
	 */
	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * @param orderId
	 *            the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @param notice
	 *            the notice to set
	 */
	public void setNotice(String notice) {
		this.notice = notice;
	}

}
