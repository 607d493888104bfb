/*
 * Adds setter names from the company-transfer form that write into inherited SimpleTransferOrder
 * fields: reserved goes into remarkC, payee account name into bankCusName, and SMS mobile into
 * remarkE.
 */
package com.bradeno.mfsp.vo;

/**转账到公司账户请求
 * Filled under the names of the company-account form and stored in the SimpleTransferOrder fields
 * that the bank-card transfer fills, so the pay page reads the "transfervo" extra the same way.
 * The names it shares with the repayment order are SimpleTransferOrder's.
 */
public class TransferVo extends SimpleTransferOrder {

	public void setReserved(String reserved) {
		setRemarkC(reserved);
	}

	public void setPayeeAccountName(String payeeAccountName) {
		setBankCusName(payeeAccountName);
	}

	public void setSmsMobile(String smsMobile) {
		setRemarkE(smsMobile);
	}

}
