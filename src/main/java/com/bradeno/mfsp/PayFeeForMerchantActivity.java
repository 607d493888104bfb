/*
 * Pays a merchant order with a PassGuard password. onCreate binds the order fields, the loading
 * layout and the scroll view, wires the pay button to MerchantPayClickListener, and starts a
 * PasswordKeyFetchThread through loadData. submitPayment needs a six-character password. It
 * percent-escapes '+' in the getOutput4() value, appends "|" and orderSign, and passes the result
 * to a MerchantPayThread. The back key and title button 0 do not close the screen directly; they
 * set dialogMessage and show a confirmation dialog typed "cancel", whose OK button is handled by
 * PayResultClickListener.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

/**
 * 掌钱付款
 */
public class PayFeeForMerchantActivity extends BaseActivity {

	private Button transferButton = null;	//支付按钮
	PayFeeForMerchantActivity activity = this;	//上下文
	PassGuardEdit pwdEdit;	//支付密码
	ScrollView mainScrollView;
    LinearLayout loadingLayout;	//加载中布局
	EditText itemNameEdit, orderNoEdit, orderTimeEdit, amountEdit, accountEdit;	//商品名称,订单编号,下单时间,金额、帐号
	ProgressDialog progressDialog;	//提交过程提示框
	static {
		System.loadLibrary("PassGuard");
	}
	
	/**
	 * Read by showResultDialog at the moment it builds the dialog, so callers set it first.
	 */
	String dialogMessage = "";	//提示信息
	/**
	 * Appended after "|" to the password output on submit.
	 */
	String orderSign = "";	//订单签名数据
	String extraInfo = "";
	
	Handler handler = new PayFeeMerchantHandler(this);
	  
	  private void loadData() {
		  new PasswordKeyFetchThread(this).start();
	  }
	  
	/**
	 * dialogType is passed on to PayResultClickListener, which receives the OK click.
	 */
	void showResultDialog(final String dialogType) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflated with a null parent because the dialog supplies its own container.
		View view = inflater.inflate(R.layout.dlg_common, null);	//提示框布局
	    TextView titleText = (TextView) view.findViewById(R.id.title);
	    TextView contentText = (TextView) view.findViewById(R.id.content);
	    titleText.setText("掌钱支付");
	    contentText.setText(dialogMessage);

	    // Non-cancelable, so the back key does not close it and only the OK button does.
	    AlertDialog dialog = new AlertDialog.Builder(activity)
	        .setView(view)
	        .setCancelable(false)
	        .setPositiveButton("确定", new PayResultClickListener(this, dialogType))
	        .create();
	    dialog.getWindow().setGravity(Gravity.CENTER);
	    dialog.show();
	}
	
	final void submitPayment() {	//确认支付
		if (pwdEdit.getText().toString().equals("")) {
			Toast.makeText(activity, activity.getString(R.string.tradepwd_empty), Toast.LENGTH_SHORT).show();
		} else if (pwdEdit.getText().length() != 6) {	//必须为6位
			Toast.makeText(activity, activity.getString(R.string.tradepwd_notmatch), Toast.LENGTH_SHORT).show();
		} else {
			String ecpwd = pwdEdit.getOutput4();
			// %2B is the percent-encoding of '+', and in form-encoded data a bare '+' decodes as a
			// space; for example, "a+b" becomes "a%2Bb".
			ecpwd = ecpwd.replace("+", "%2B");
			ecpwd = ecpwd + "|" + orderSign;
			
			if (ecpwd == null || ecpwd.equals("")) {
				Toast.makeText(activity, activity.getString(R.string.input_pwd), Toast.LENGTH_SHORT).show();
			} else {
				// Not cancelable, unlike the dialog on the bank-card screen.
				progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......", true, false);
		    	new MerchantPayThread(this, ecpwd).start();
			}
		}
	}
	
	final void checkPayResult() {	//查询交易结果
		// Each call starts a new OrderQueryThread with this activity.
		OrderQueryThread todoThread = new OrderQueryThread(this);
		todoThread.start();
	}

	@Override
	protected void onTitleButtonClick(int buttonId) {
		switch (buttonId) {
        case 0:
   			dialogMessage = "确认取消？";
			showResultDialog("cancel");
        	break;
        default:
        	break;
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.payfeeformerchant);
		setTitleText("掌钱付款");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		
		itemNameEdit = (EditText) findViewById(R.id.tv_itemname);
		amountEdit = (EditText) findViewById(R.id.et_amount);
		accountEdit = (EditText) findViewById(R.id.et_account);
		pwdEdit = (PassGuardEdit) findViewById(R.id.et_tradepwd);
		orderTimeEdit = (EditText) findViewById(R.id.et_ordertime);
		orderNoEdit = (EditText) findViewById(R.id.et_orderno);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loadingview);
		mainScrollView = (ScrollView) findViewById(R.id.sv_main);
		transferButton = (Button) findViewById(R.id.btn_transfer);
		transferButton.setOnClickListener(new MerchantPayClickListener(this));    
		
		this.loadData();
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// Only the first key-down shows the dialog; returning false reports the key as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 自定义按键处理事件，弹出取消确认
			dialogMessage = "确认取消？";
			showResultDialog("cancel");
		}
		return false;
	}
}
