package com.bradeno.mfsp.vo;

/**转账到公司账户请求
 * Filled under the names of the company-account form and stored in the SimpleTransferOrder fields
 * that the bank-card transfer fills, so the pay page reads the "transfervo" extra the same way.
 */
public class TransferVo extends SimpleTransferOrder {

	public void setPayerAccountNo(String payerAccountNo) {
		setOpenMobileFrom(payerAccountNo);
	}

	public void setAccountNo(String accountNo) {
		setOpenMobileTo(accountNo);
	}

	public void setAccountName(String accountName) {
		setRemarkA(accountName);
	}

	public void setAmount(String amount) {
		setTransferMoney(amount);
	}

	public void setTransCode(String transCode) {
		setRemarkB(transCode);
	}

	public void setReserved(String reserved) {
		setRemarkC(reserved);
	}

	public void setAccountType(String accountType) {
		setTransType(accountType);
	}

	public void setPayeeAccountNo(String payeeAccountNo) {
		setBankCard(payeeAccountNo);
	}

	public void setPayeeAccountName(String payeeAccountName) {
		setBankCusName(payeeAccountName);
	}

	public void setPayeeBankName(String payeeBankName) {
		setBankName(payeeBankName);
	}

	public void setPayeeBankNo(String payeeBankNo) {
		setBankNo(payeeBankNo);
	}

	public void setSmsMobile(String smsMobile) {
		setRemarkE(smsMobile);
	}

	public void setRemark(String remark) {
		setRemarkF(remark);
	}

}
