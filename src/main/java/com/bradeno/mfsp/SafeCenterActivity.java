/*
 * The password management menu has three rows, and all three share one click listener. loadData
 * and queryMenuNotify each show a cancelable progress dialog in the shared progressDialog field
 * and start a fetch thread; queryMenuNotify passes its type on to its thread.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

public class SafeCenterActivity extends BaseActivity 
{
	private RelativeLayout loginPwdLayout,tradePwdLayout,resetTradePwdLayout;
	ProgressDialog progressDialog ;
	SafeCenterActivity activity=this;
	String tempA="";
	String tempB="";
	String tempC="";
	String tempD="";
	String text;
	/**
	 * Built during field initialisation, so the listener exists before onCreate attaches it to the
	 * rows.
	 */
	private View.OnClickListener menuClickListener = new SafeCenterClickListener(this);
	Handler handler = new SafeCenterHandler(this);
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentLayout(R.layout.safecenter);
		setTitleText("密码管理");
		setTitleButtons(R.drawable.btn_return,"",0,"");
		loginPwdLayout = (RelativeLayout) findViewById(R.id.rl_loginpwd_m);
		tradePwdLayout = (RelativeLayout) findViewById(R.id.rl_tradepwd_m);
		resetTradePwdLayout = (RelativeLayout) findViewById(R.id.rl_tradepwd_r);

    	loginPwdLayout.setOnClickListener(menuClickListener);
    	tradePwdLayout.setOnClickListener(menuClickListener);
    	resetTradePwdLayout.setOnClickListener(menuClickListener);
    }
	final void loadData()
	{
		// Each call replaces the progressDialog reference with a new dialog.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
		Thread t = new ResetOrderFetchThread(this);
		t.start();
	}
	void queryMenuNotify(String type)
	{
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
		Thread t = new MenuNotifyFetchThread(this,type);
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
	/**
	 * Results from started activities are ignored.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
