/*
 * Confirms a credit-card repayment whose details come from the "transfervo" SimpleTransferOrder
 * extra. onCreate fills the account, name, bank and amount fields and wires the repay button to
 * CreditCardPayClickListener. It then opens a non-cancelable loading dialog while a
 * PayKeyFetchThread runs. submitPayment needs a six-character password in the PassGuardEdit, joins
 * its getOutput4() value and the signature field with "|", and hands that string to a
 * CreditCardPayThread.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.vo.SimpleTransferOrder;

/**
 * 信用卡还款
 */
public class PayFeeForCreditCardActivity extends BaseActivity {

	private Button transferButton = null;	//还款按钮
	PayFeeForCreditCardActivity activity = this;	//上下文
	PassGuardEdit pwdEdit;	//交易密码密文文本
	ProgressDialog progressDialog;	//处理提示
	static {	//密码键盘库文件
		// Runs once when the class is initialised, before any instance exists; a missing native
		// library fails here with UnsatisfiedLinkError.
		System.loadLibrary("PassGuard");
	}
	
	String accountNo = "";
	private String pendingText = "";
	/**
	 * Appended unchanged after "|" on submit: output "X" and signature "S" give "X|S", and while
	 * this is still empty the string ends in "|".
	 */
	String signature = "";	//签名数据
	String extraInfo = "";
	
	Handler handler = new PayFeeCreditCardHandler(this);	// 事件响应
	
	private void showLoadingDialog() {
		// Not cancelable, so the back key cannot dismiss it while the fetch thread runs.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, false);
	    PayKeyFetchThread presetThread = new PayKeyFetchThread(this);
	    presetThread.start();
	}
	
	@Override
	protected void onTitleButtonClick(int buttonId) {
		switch (buttonId) {
        case 0:
        	finish();
        	break;
        default:
        	break;
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.payfeeforcreditcard);	//信用卡还款
		setTitleText("还款确认");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		
		EditText repayAccountNo = (EditText) findViewById(R.id.et_repayAccountNo);
		EditText repayUserName = (EditText) findViewById(R.id.et_repayUserName);
		EditText repayBank = (EditText) findViewById(R.id.tv_bank);
		EditText repayAmount = (EditText) findViewById(R.id.et_repayAmount);
		pwdEdit = (PassGuardEdit) findViewById(R.id.et_tradepwd);
		// The intent must carry this serializable extra; the getters below assume it is present.
		SimpleTransferOrder transferOrder = (SimpleTransferOrder) this.getIntent().getExtras().getSerializable("transfervo");
		
		repayAmount.setText(transferOrder.getAmount() + "元");
		repayAccountNo.setText(transferOrder.getAccountNo());
		repayUserName.setText(transferOrder.getUserName());
		repayBank.setText(transferOrder.getBankName());
		
		transferButton = (Button) findViewById(R.id.btn_transfer);
		transferButton.setOnClickListener(new CreditCardPayClickListener(this));  
		
		// Runs last, after every view and listener is set up.
		showLoadingDialog();
	}	
	
	// 捕获回退按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {			
			this.finish();
		}
		return false;
	}
	
	final void submitPayment() {	//确认还款
		if (pwdEdit.getText().toString().equals("")) {
			Toast.makeText(activity, activity.getString(R.string.tradepwd_empty), Toast.LENGTH_SHORT).show();
    	} else if (pwdEdit.getText().length() != 6) {	//必须为6位
    		Toast.makeText(activity, activity.getString(R.string.tradepwd_notmatch), Toast.LENGTH_SHORT).show();
		} else {
			String ecpwd = pwdEdit.getOutput4();
			ecpwd = ecpwd + "|" + signature;
			
			if (ecpwd == null || ecpwd.equals("")) {
				Toast.makeText(activity, activity.getString(R.string.input_pwd), Toast.LENGTH_SHORT).show();
			} else {
				progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......", true, false);
		    	new CreditCardPayThread(this, ecpwd).start();
			}
		}
	}
}
