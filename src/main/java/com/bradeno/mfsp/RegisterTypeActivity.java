/*
 * Shows the registration-type choices, sending taps on every image, text and row to one shared
 * RegisterTypeClickListener. The return title button and the back key both start LoginNewActivity
 * and finish this screen. A child result that asks for a refresh is passed up unchanged, and then
 * this screen finishes.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RegisterTypeActivity extends BaseActivity {
	RegisterTypeActivity activity = this;

	@Override
	protected void onTitleButtonClick(int index) {
		switch (index) {
		case 0:
			Intent intent = new Intent();
			intent.setClass(activity, LoginNewActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A refresh needs request code 2, result code 2 and needRefresh true. getBoolean gives
		// false for a missing key, so a child that omits the flag leaves this screen open.
		if (requestCode == 2 && resultCode == 2 && data != null
				&& data.getExtras().getBoolean("needRefresh")) {
			Intent intent = new Intent();
			intent.putExtra("needRefresh", true);
			setResult(2, intent);
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.registertype);
		setTitleText("账户注册类型");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		ImageView img_telcom = (ImageView) findViewById(R.id.iv_telcom);
		ImageView img_unicom = (ImageView) findViewById(R.id.iv_unicom);
		TextView tv_telcom = (TextView) findViewById(R.id.tv_telcom);
		ImageView img_mobile = (ImageView) findViewById(R.id.iv_mobile);
		TextView tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		RelativeLayout rl_mobile = (RelativeLayout) findViewById(R.id.rl_mobile);
		RelativeLayout rl_telcom = (RelativeLayout) findViewById(R.id.rl_telcom);
		// clickListener is a field initialiser, so it is already built when onCreate runs, even
		// though it is declared below.
		img_telcom.setOnClickListener(clickListener);
		img_unicom.setOnClickListener(clickListener);
		tv_telcom.setOnClickListener(clickListener);
		img_mobile.setOnClickListener(clickListener);
		tv_mobile.setOnClickListener(clickListener);
		rl_telcom.setOnClickListener(clickListener);

		rl_mobile.setOnClickListener(clickListener);

	}

	private View.OnClickListener clickListener = new RegisterTypeClickListener(this);

	// 返回键 捕获方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is not called. Back always goes to the login screen and never simply pops this
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setClass(activity, LoginNewActivity.class);
			startActivity(intent);
			finish();
		}
		return false;

	}

}
