/*
 * Runs the amount verification step of the trade password reset, with password entry done in
 * PassGuardEdit fields. The native PassGuard library is loaded when the class loads. onCreate
 * reads resetorderid, labels the confirm button and starts a public key fetch behind a progress
 * dialog. The submit listener and handler get this activity and can reach its package fields, such
 * as step, the temp strings and resetOrderId.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.passguard.PassGuardEdit;

public class ResetTradePwdActivity4 extends BaseActivity{
	static {
		// Loading in a static block puts the library in place before the layout inflates the
		// PassGuardEdit views.
		System.loadLibrary("PassGuard");
	}
	EditText amountEdit;
	PassGuardEdit pwdEdit1,pwdEdit2;
	ProgressDialog progressDialog ;
	LinearLayout moneyLayout,pwdLayout1,pwdLayout2;
	Button confirmButton;
	Activity activity=this;
	String tempA="";
	String tempB="";
	String tempC="";
	String resetOrderId="";
	private String exponentValue=""; 
	int step=0;
	 
	Handler handler = new ResetTradePwdHandler2(this);
	
	private void loadVerifyData()
	{
		// The final false makes this dialog non-cancelable, unlike the other loaders, so the user
		// must wait for the fetch.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, false);
		Thread t = new PublicKeyFetchThread(this);
		t.start();
	}
	/**
	 * 实现标题栏按钮点击事件
	 */
	@Override
	protected void onTitleButtonClick(int buttonId)
	{
		switch(buttonId)
		{
		case 0:
			finish();
			break;
		}
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Result 1 is forwarded to this activity's caller before finishing.
    	if(resultCode==1)
    	{
    		setResult(1,new Intent());
    		finish();
    	}
    }
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.resettradepwd4);
		setTitleText("验证金额");
		setTitleButtons(R.drawable.btn_return,"",0,"");
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		resetOrderId = bundle.getString("resetorderid");

		amountEdit=(EditText) findViewById(R.id.et_transamount);

		pwdEdit1 = (PassGuardEdit) findViewById(R.id.et_tradepwd1);
		pwdEdit2 = (PassGuardEdit) findViewById(R.id.et_tradepwd2);
		moneyLayout = (LinearLayout) findViewById(R.id.ll_money );
		pwdLayout1 = (LinearLayout) findViewById(R.id.ll_pwd1 );
		pwdLayout2 = (LinearLayout) findViewById(R.id.ll_pwd2 );
		// Only the amount row is visible at first; both password rows start hidden.
		pwdLayout1.setVisibility(View.GONE);
		pwdLayout2.setVisibility(View.GONE);
		confirmButton = (Button) findViewById(R.id.confirmBtn );
		confirmButton.setText("验证金额");
		confirmButton.setOnClickListener(new ResetTradePwdSubmitListener(this));
		loadVerifyData();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) 
		{
			this.finish();
		}
		return false;
	}

}
