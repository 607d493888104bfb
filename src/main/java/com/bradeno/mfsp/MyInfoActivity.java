/*
 * Shows the signed-in user's account, name, balance and red-envelope value, read from the shared
 * session when the screen is created. The right title button opens MainActivity and the left one
 * closes the screen.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.bradeno.mfsp.helper.AppConstants;

/**
 * 我的信息界面
 */
public class MyInfoActivity extends BaseActivity {
	
	Activity activity = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.myinfo2);
		
		setTitleText("我的信息");
		setTitleButtons(R.drawable.btn_return, "",
				R.drawable.topbar_btn_refresh, "");
		
		showUserInfo();
	}
	
	// 显示用户信息
	private void showUserInfo() {
		TextView tv = (TextView) findViewById(R.id.myinfo_account);
		// AppConstants.session must be set before this screen opens; the four values are read once
		// here and not updated afterwards.
		tv.setText(AppConstants.session.getAccount());

		tv = (TextView) findViewById(R.id.myinfo_cusname);
		tv.setText(AppConstants.session.getCusName());

		tv = (TextView) findViewById(R.id.myinfo_balance);
		tv.setText(AppConstants.session.getBalance());

		tv = (TextView) findViewById(R.id.myinfo_redenvelope);
		tv.setText(AppConstants.session.getRedEnvelope());
	}

	@Override
	protected void onTitleButtonClick(int index) {
		switch (index) {
		case 0:
			finish();
			break;
		case 1:
			Intent main = new Intent(activity, MainActivity.class);
			startActivity(main);
			break;
		}
	}

}
