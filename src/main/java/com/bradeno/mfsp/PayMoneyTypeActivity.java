/*
 * Presents two payment choices, scan and shake, as image, label and row views that all share one
 * click listener. The listener, MoneyTypeHandler and MoneyTypeMenuThread each receive this
 * activity. startLoading pairs a cancelable wait dialog with a thread that carries a code. A child
 * screen that returns RESULT_OK has its RESULT extra forwarded to ScanPayActivity as code, and
 * result code 1 closes this screen.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PayMoneyTypeActivity extends BaseActivity {
	PayMoneyTypeActivity context = this;
	/**
	 * Replaced on every startLoading call, so a second call overwrites the reference to the first
	 * dialog.
	 */
	ProgressDialog progressDialog;
	String title = "";
	private View.OnClickListener clickListener = new MoneyTypeClickListener(PayMoneyTypeActivity.this);
	/**
	 * Handler
	 */
	Handler handler = new MoneyTypeHandler(PayMoneyTypeActivity.this);

	void startLoading(String code) {
		// The dialog is indeterminate and cancelable, so back can dismiss it; cancelling does not
		// stop the thread started below.
		progressDialog = ProgressDialog.show(context, "请稍候", "正在加载中......", true,
				true);
		MoneyTypeMenuThread dTask = new MoneyTypeMenuThread(
				PayMoneyTypeActivity.this, code);
		dTask.start();
	}

	@Override
	protected void onTitleButtonClick(int nButton) {
		switch (nButton) {
		case 0:
			finish();
			break;
		case 1:
			Intent intent = new Intent(context, HelpActivity.class);
			intent.putExtra("url",
					"http://support.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0012");
			startActivity(intent);
			break;
		}
	}

	/**
	 * 接收从子activity传回来的参数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The switch uses only resultCode, so a RESULT_OK from any request is treated as a scan
		// result.
		switch (resultCode) {
		case RESULT_OK:
			String mesage = intent.getStringExtra("RESULT");
			// The intent variable is reused for the ScanPayActivity request, which starts with
			// request code 2.
			intent = new Intent(context, ScanPayActivity.class);
			intent.putExtra("code", mesage);
			startActivityForResult(intent, 2);
			break;
		case 1:
			finish();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only takes effect before content is added, so it must run ahead of
		// setContentLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.paymoenytype);
		// title
		setTitleText("我要付款");
		// set title button text
		setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");

		// init
		ImageView iv_scan = (ImageView) findViewById(R.id.iv_scan);
		TextView tv_scan = (TextView) findViewById(R.id.tv_scan);
		ImageView iv_shake = (ImageView) findViewById(R.id.iv_shake);
		TextView tv_shake = (TextView) findViewById(R.id.tv_shake);
		RelativeLayout rl_shake = (RelativeLayout) findViewById(R.id.rl_shake);
		RelativeLayout rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);

		// add click
		iv_scan.setOnClickListener(clickListener);
		tv_scan.setOnClickListener(clickListener);
		rl_scan.setOnClickListener(clickListener);
		iv_shake.setOnClickListener(clickListener);
		tv_shake.setOnClickListener(clickListener);
		rl_shake.setOnClickListener(clickListener);
	}

	/**
	 * 重写返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A repeat count of 0 reacts only to the first press, not to auto-repeats from a held
			// key.
			if (event.getRepeatCount() == 0) {
				finish();
			}
			break;
		}
		return false;
	}
}
