/*
 * A serializable set of text fields for the logged-in user. Most fields are reached through
 * several alias getters and setters, so a write under any name is seen under all of them. account
 * is the most shared: account, mobile, phone, bank-account and session-key names all return it,
 * and setMobile and setOpenMobile overwrite it. getSessionId is the only member that reads outside
 * the object. Its value comes from AppConstants.merchantId and is not part of the serialized
 * state.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

import com.bradeno.mfsp.helper.AppConstants;

/**登录用户会话信息
 *
 * Held in AppConstants.session. Callers read and write the same value under several names; each
 * extra name is a one-line alias of the field it belongs to. Every field is text and starts null.
 */
public class UserSession implements Serializable {

	/**
	 * A fixed serialVersionUID keeps saved sessions readable after compatible changes such as
	 * added fields.
	 */
	private static final long serialVersionUID = 1L;

	/**密钥: the suffix passed to FileMd5Hasher.computeFileMd5 with AppConstants.channelCode
	 * when keymd5 is computed; saved and restored as "key"
	 */
	private String key;

	/**登录账号: the account is the user's mobile number, so the mobile getters and setters below
	 * (cusopenmobile from the user info) share it
	 */
	private String account;

	/**账户名称 (saved and restored as "accountname")
	 */
	private String accountName;

	/**账户类型: "3" means a bank card is bound, "1" that it was unbound
	 */
	private String accountType;

	/**账户状态
	 */
	private String accountState;

	/**用户ID
	 */
	private String userId;

	/**客户姓名
	 */
	private String userName;

	/**身份证号
	 */
	private String idNumber;

	/**IMSI
	 */
	private String imsi;

	/**IMEI
	 */
	private String imei;

	/**登录方式: "imsilogin" or "userpwdlogin"
	 */
	private String loginMethod;

	/**账户余额
	 */
	private String balance;

	/**余额附加信息
	 */
	private String balanceInfo;

	/**红包金额, e.g. "12.00 元"
	 */
	private String redPacket;

	/**红包个数, e.g. "3 个"
	 */
	private String redEnvelopeCount;

	/**地址
	 */
	private String address;

	/**是否校验验证码
	 */
	private String validateCode;

	/**消费短信验证码开关 ("00" off, "01" on)
	 */
	private String smsFlag;

	/**版本检测状态
	 */
	private String versionCheckState;


	/**银行名称
	 */
	private String bankName;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	// The key-file names below are all the second argument of computeFileMd5, where
	// AlipayHelpActivity passes getKey().
	public String getKeySource() { return key; }
	public String getKeySeed() { return key; }
	public String getFilePath() { return key; }
	public String getApkPath() { return key; }

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * These are read-only aliases; no setter exists under these names.
	 */
	public String getAccountNumber() { return account; }
	public String getAccountNo() { return account; }

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	// Card binding sets "3", unbinding "1"; both are tested like accounttype "3" before the
	// bound card number is queried.
	public String getUserType() { return accountType; }
	public String getBindState() { return accountType; }
	/**
	 * Both setters overwrite accountType, so getAccountType and getUserType report the binding
	 * state too. Whichever write comes last wins, whether it comes from login data or from
	 * binding.
	 */
	public void setBindState(String bindState) { this.accountType = bindState; }
	public void setBindStatus(String bindStatus) { this.accountType = bindStatus; }

	public void setAccountState(String accountState) {
		this.accountState = accountState;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	// Sent as "Id" when launching the lottery app, as userid is for the other launched app.
	public String getId() { return userId; }

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * setName and setUserName write the same field, so the last call wins and the four getters
	 * always agree.
	 */
	public String getName() { return userName; }
	public void setName(String name) { this.userName = name; }
	public String getCusName() { return userName; }
	public String getCustName() { return userName; }

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	/**
	 * Another writer of idNumber; getIdNo and getIdNumber always return the same value.
	 */
	public void setIdentityNumber(String identityNumber) { this.idNumber = identityNumber; }
	public String getIdNo() { return idNumber; }

	public String getMobile() {
		return account;
	}

	/**
	 * setMobile overwrites the login account. A mobile set after setAccount replaces it for every
	 * account and phone getter.
	 */
	public void setMobile(String mobile) {
		this.account = mobile;
	}

	/**
	 * setOpenMobile is a third writer of account.
	 */
	public void setOpenMobile(String openMobile) { this.account = openMobile; }
	public String getMobileNo() { return account; }
	public String getPhoneNum() { return account; }
	public String getPhoneNumber() { return account; }
	public String getPhone() { return account; }
	public String getCusOpenMobile() { return account; }
	public String getBindMobile() { return account; }
	// Used as the payer's mobile (openmobile_from) of a flash transfer; its page key is built
	// from it like PaymentThread builds one from getMobileNo().
	public String getSessionKey() { return account; }

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	// Sent as "machinecode" next to the IMSI; the device's machine code is its IMEI.
	public String getMachineCode() { return imei; }

	public String getLoginMethod() {
		return loginMethod;
	}

	public void setLoginMethod(String loginMethod) {
		this.loginMethod = loginMethod;
	}

	/**
	 * Three more writers of loginMethod. The last call among the four setters decides what
	 * getLoginMethod returns.
	 */
	public void setLoginType(String loginType) { this.loginMethod = loginType; }
	public void setLoginMode(String loginMode) { this.loginMethod = loginMode; }
	public void setLoginService(String loginService) { this.loginMethod = loginService; }

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setBalanceInfo(String balanceInfo) {
		this.balanceInfo = balanceInfo;
	}

	/**
	 * getRedEnvelope reads redPacket, which setRedPacket and setRedPacketMoney both write.
	 * redEnvelopeCount is a separate field holding the count.
	 */
	public String getRedEnvelope() {
		return redPacket;
	}

	public void setRedPacket(String redPacket) {
		this.redPacket = redPacket;
	}

	public void setRedPacketMoney(String redPacketMoney) { this.redPacket = redPacketMoney; }

	public void setRedEnvelopeCount(String redEnvelopeCount) {
		this.redEnvelopeCount = redEnvelopeCount;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public String getSmsFlag() {
		return smsFlag;
	}

	/**
	 * setSmsState is the only writer of smsFlag, which getSmsFlag reads back.
	 */
	public void setSmsState(String smsState) { this.smsFlag = smsState; }

	public String getVersionCheckState() {
		return versionCheckState;
	}

	/** The account the pay page pays from: the wallet account. */
	public String getBankAccount() {
		// Returns the same value as getAccount and getMobile.
		return account;
	}

	public String getBankName() {
		return bankName;
	}

	// The session id is the server session cookie that MfspHttpClient keeps in
	// AppConstants.merchantId (saved and restored as "SessionId").
	public String getSessionId() { return AppConstants.merchantId; }
}
