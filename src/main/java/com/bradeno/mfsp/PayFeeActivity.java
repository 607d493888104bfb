/*
 * Confirms a bank-card payment for one of several fee kinds, chosen by the "feetype" intent extra.
 * onCreate scales the shared base text size to the screen width. It shows the masked
 * AppConstants.deviceId as the account, or, when that id is null or empty, opens a progress dialog
 * and starts a CardIdQueryThread. It then shows the amount from the serialized extra that matches
 * the fee kind. The confirm button calls submitPayment, which checks that the account and password
 * fields are not empty, turns the password into encryptedPwd through JNIVO and starts a
 * PayFeeSubmitThread behind a progress dialog.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bradeno.mfsp.view.TimerButton;
import com.bradeno.mfsp.vo.BankAccountInfo;
import com.bradeno.mfsp.vo.FormDataVO;
import com.bradeno.mfsp.vo.JNIVO;
import com.bradeno.mfsp.vo.PayPhoneFeeVO;
import com.bradeno.mfsp.vo.PayResultVO;
import com.bradeno.mfsp.vo.UserInfoVO;

/**
 * 银联卡付款确认
 */
public class PayFeeActivity extends BaseActivity {

	com.bradeno.mfsp.helper.SecureKeyboard payHelper;	//密码键盘
	EditText accountEdit;	//卡号文本
	EditText tradePwdEdit;	//交易密码文本
	
	/**
	 * Static, so one value is shared by every instance and by any class reading it; onCreate
	 * recomputes it for the current screen.
	 */
	public  static float baseTextSize = 36;	//随屏幕宽度换算的基准字号
	
	LinearLayout upCardNoLayout;	//银联卡号布局
	ProgressDialog progressDialog;	//进度条对话框
	/**
	 * Stays empty until submitPayment stores the JNIVO result here, just before the submit thread
	 * starts.
	 */
	String encryptedPwd = "";	//密码密文
	private Button confirmButton = null;	//确认按钮
	PayFeeActivity activity = this;	//上下文
	String extraInfo = "";
	String extraText = "";
	String feeType = "";	//付款种类：手机充值、自来水费、彩票、游戏点卡、卡券
	
	Handler handler = new PayFeeHandler(this);	// 事件响应
	
	private void showLoadingDialog() {		
   		// The last argument makes the dialog cancelable, so the user can dismiss it while the
   		// query thread keeps running.
   		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载......", true, true);
    	new CardIdQueryThread(this).start();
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
		setContentLayout(R.layout.payfeebyup);
		setTitleText("银联卡付款确认");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		
		// Reset to 36 before scaling so repeated onCreate calls do not compound the factor.
		PayFeeActivity.baseTextSize = 36;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Scales against a 640-pixel reference width: a 1080-pixel-wide screen gives 1080 / 640 *
		// 36 = 60.75.
		PayFeeActivity.baseTextSize = dm.widthPixels / 640.0F * PayFeeActivity.baseTextSize;
		
		accountEdit = (EditText) findViewById(R.id.et_account);
		EditText amountEdit = (EditText) findViewById(R.id.et_amount);
		// The intent must carry extras with a "feetype" string; a null value would throw at the
		// first equals check below.
		feeType = this.getIntent().getExtras().getString("feetype");	// 得到付款种类
		
    	if (com.bradeno.mfsp.helper.AppConstants.deviceId == null || com.bradeno.mfsp.helper.AppConstants.deviceId.equals("")) {
    		showLoadingDialog();	//账户信息取查
    	} else {
    		accountEdit.setText(com.bradeno.mfsp.helper.MaskUtils.maskIdNumber(com.bradeno.mfsp.helper.AppConstants.deviceId));
    	}
    	
		// A fee type not listed below leaves the amount field as the layout defines it.
		if (feeType.equals("phone")) {
			PayPhoneFeeVO vo = (PayPhoneFeeVO) this.getIntent().getExtras().getSerializable("payPhoneFeeVO");
			amountEdit.setText(vo.getAmount() + "元");
		} else if (feeType.equals("water")) {
			UserInfoVO userinfo = (UserInfoVO) this.getIntent().getExtras().getSerializable("payWaterFeeVO");
			// The value is read as an amount in hundredths and printed with two decimals, so
			// "1250" shows as "12.50"; non-numeric text throws NumberFormatException.
			String amount = String.format("%.2f",Double.parseDouble(userinfo.getAddress())/100);
			amountEdit.setText(amount+"元");
		} else if (feeType.equals("lottery")) {
			PayResultVO vo = (PayResultVO) this.getIntent().getExtras().getSerializable("payLotteryFee");
			amountEdit.setText(vo.getMoney() + "元");
		} else if (feeType.equals("game")) {
			FormDataVO formDataVo = (FormDataVO) this.getIntent().getExtras().getSerializable("paygamevo");
			amountEdit.setText(formDataVo.getAmount() + "元");
		} else if (feeType.equals("gift")) {
			BankAccountInfo payGiftVo = (BankAccountInfo) this.getIntent().getExtras().getSerializable("payGiftVo");
			amountEdit.setText(payGiftVo.getProvince() + "元");
		}
		
		upCardNoLayout = (LinearLayout) findViewById(R.id.ll_upcardno);
		confirmButton = (Button) findViewById(R.id.confirmBtn);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				submitPayment();
			}
		});
		
		TimerButton getAuthCodeBtn = (TimerButton) findViewById(R.id.btn_reg_getshortmess1);
		getAuthCodeBtn.setOnClickListener(new SendCodeClickListener(this, getAuthCodeBtn));
		
		tradePwdEdit = (EditText) findViewById(R.id.et_tradepwd);
		tradePwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		payHelper = new com.bradeno.mfsp.helper.SecureKeyboard(activity);	//密码键盘
		
		// payHelper is created just above, before this listener can be clicked.
		tradePwdEdit.setOnClickListener(new PayFeeFocusClickListener(this));		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// Only the first key-down of a press closes the screen, so held-key repeats are ignored;
		// returning false reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {			
			this.finish();
		}
		return false;
	}	
	
	/**
	 * Checks run in order, account then password, and only the first failing one shows a toast.
	 */
	final void submitPayment() {	//确认付款
		if (accountEdit.getText().toString().equals("")) {
			Toast.makeText(activity, activity.getString(R.string.bank_account_empty), Toast.LENGTH_SHORT).show();
		} else if (tradePwdEdit.getText().toString().equals("")) {
			Toast.makeText(activity, activity.getString(R.string.tradepwd_empty), Toast.LENGTH_SHORT).show();
		} else {
			JNIVO je = new JNIVO();
			// Surrounding whitespace is trimmed before encryption.
			encryptedPwd = je.getEncryptCode(tradePwdEdit.getText().toString().trim());
			// A null or empty result means there is no usable ciphertext, so nothing is submitted.
			if (encryptedPwd == null || encryptedPwd.equals("")) {
				Toast.makeText(activity, activity.getString(R.string.input_pwd), Toast.LENGTH_SHORT).show();
			} else {
				progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......", true, true);
		    	new PayFeeSubmitThread(this).start();
			}
		}
	}    
}
