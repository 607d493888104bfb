/*
 * Tells the user that a small sum was sent to the card ending in the last four characters of the
 * cardno extra, gives the check-fail count to the retry button's listener, and forwards a result
 * code 1 from a later screen before closing.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class ResetTradePwdActivity3 extends BaseActivity{
	Activity activity=this;
	String resetOrderId="";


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

		setContentLayout(R.layout.resettradepwd3);
		setTitleText("随机汇款");
		setTitleButtons(R.drawable.btn_return,"",0,"");
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// checkFailTimes stays local and reaches only the retry listener, while resetOrderId is
		// kept in a field.
		String checkFailTimes = bundle.getString("checkmoneyfailtimes");
		resetOrderId = bundle.getString("resetorderid");
	
		TextView tvDesc = (TextView) findViewById(R.id.tv_remitmoney);
		String cardNo = bundle.getString("cardno");
		// Requires a cardno of at least four characters; for 6222001234 the suffix is 1234.
		String strCardCode = cardNo.substring(cardNo.length() - 4);
		tvDesc.setText("我们已向您尾号："+strCardCode+"的银行卡汇入一笔0.5元以下的款项，请您登陆网银或采取其他方式查询我们向您汇入的具体金额，并提交验证。验证有效期为：48小时之内");
		final Button submitButton = (Button) findViewById(R.id.confirmBtn);
		submitButton.setOnClickListener(new ResetTradePwd3RetryClickListener(this,checkFailTimes));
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
