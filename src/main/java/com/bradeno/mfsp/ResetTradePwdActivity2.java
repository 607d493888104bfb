/*
 * The same-name bank card step of the trade password reset has the user pick a bank and enter a
 * card number whose holder is the session user. onCreate reads resetorderid and
 * checkmoneyfailtimes from the extras, wires the bank field and the submit listener, then starts a
 * background bank list load. The chosen bank returns through onActivityResult with result code 4
 * and is kept as the bank field's tag.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.vo.SelectableItem;

import java.util.ArrayList;

public class ResetTradePwdActivity2 extends BaseActivity{
	EditText cardNoEdit;
	EditText bankEdit;
	ProgressDialog progressDialog ;
	Activity activity=this;
	ArrayList bankList;
	String tempText="";
	String resetOrderId="";
	String checkFailTimes="";
	Handler handler = new ResetTradePwd2Handler(this);
	
	
	/**
	 * Shows a cancelable progress dialog held in progressDialog and starts the bank list thread;
	 * onCreate calls it last, after the listeners are attached.
	 */
	public void loadBankList()
	{
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
		Thread t = new ResetTradePwd2BankListThread(this);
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
		if(resultCode ==4)
    	{
			try
			{
				SelectableItem baseAccountVO = (SelectableItem)data.getExtras().getSerializable("bankvo");
				bankEdit.setText(baseAccountVO.getTitle());
				// Unlike the repayment screen, the tag here holds the whole SelectableItem, not
				// just its code.
				bankEdit.setTag(baseAccountVO);
			}catch(Exception ex)
			{
				Log.e("aa", String.valueOf(ex.getMessage()));
			}
    	}else if(resultCode==1)
    	{
    		// Result 1 is forwarded to this activity's caller before finishing.
    		setResult(1,new Intent());
    		finish();
    	}
    }
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.resettradepwd2);
		setTitleText("同名银行卡验证");
		setTitleButtons(R.drawable.btn_return,"",0,"");
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		resetOrderId = bundle.getString("resetorderid");
		checkFailTimes = bundle.getString("checkmoneyfailtimes");
		
		cardNoEdit=(EditText) findViewById(R.id.et_cardno);
		bankEdit =(EditText)findViewById(R.id.et_bank);
		TextView tvName = (TextView) findViewById(R.id.tv_name);
		// The prompt embeds the session user name, the holder name the card must carry.
		tvName .setText("您需要输入一张开户名为“" + AppConstants.session.getUserName() + "”的银行卡号");
		// Non-focusable so a tap goes to the click listener rather than opening the keyboard.
		bankEdit.setFocusable(false);
		bankEdit.setOnClickListener(new ResetTradePwd2BankClickListener(this));
	
		//提交同名卡验证
		final Button submitButton = (Button) findViewById(R.id.confirmBtn);
		submitButton.setOnClickListener(new ResetTradePwd2SubmitClickListener(this));
		loadBankList();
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
