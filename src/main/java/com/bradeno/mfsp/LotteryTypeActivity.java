/*
 * Menu screen for lottery types. Both rows share one click listener. loadTypes and onMenuClick
 * each start a loader thread behind a cancelable progress dialog. checkUpdate describes an
 * external lottery app, builds a signed parameter set from the current session and asks
 * AppLauncher to open or install it. A result code 2 from a launched screen is passed on to this
 * screen's caller along with its needRefresh flag.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.AppLauncher;
import com.bradeno.mfsp.helper.MaskUtils;
import com.bradeno.mfsp.util.AppInfo;

import java.util.HashMap;
import java.util.List;

public class LotteryTypeActivity extends BaseActivity {
	LotteryTypeActivity self = this;
	ProgressDialog progressDialog;

	final void loadTypes() {
		progressDialog = ProgressDialog.show(self, "请稍候", "正在加载中......", true,
				true);
		new LoadProgressThread(this).start();
	}

	void onMenuClick(String custype) {
		progressDialog = ProgressDialog.show(self, "请稍候", "正在加载中......", true,
				true);
		new LoadTypesThread(this, custype).start();
	}

	/**
	 * 启动彩票应用并传递签名参数
	 */
	final void checkUpdate(String mark) {
		AppInfo app = new AppInfo();
		app.setSize("303k");
		app.setInstalled(false);
		app.setMainActivity(".MainActivity");
		app.setVersion("1.0");
		app.setPackageName("com.android.cp580");
		app.setAppName("掌钱体育彩票");
		app.setDownloadPath("/dl/cp_580.apk");
		// params is the map that gets sent. params1 holds the same four fields only to build the
		// signed string, so the signature field is never part of what it signs.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Id", AppConstants.session.getId());
		params.put("phone", AppConstants.session.getPhone());
		params.put("identityno", "0");
		params.put("custype", mark);
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("Id", AppConstants.session.getId());
		params1.put("phone", AppConstants.session.getPhone());
		params1.put("identityno", "0");
		params1.put("custype", mark);
		String _form = "";
		List<String> _flds = (List<String>) MaskUtils.sortedKeys(params1);
		// Joins the fields as k=v& in the order sortedKeys returns. The four entries keep the
		// string non-empty, so cutting the last character removes the trailing &.
		for (String k : _flds) {
			_form += (k + "=" + params1.get(k) + "&");
		}
		_form = _form.substring(0, _form.length() - 1);
		// The joined string is hashed by Hasher.hash and lowercased before being stored under
		// signature.
		_form = crypto.signature.common.util.hash.Hasher.hash(_form).toLowerCase();
		params.put("signature", _form);
		new AppLauncher(self).openOrInstall(app, params);
	}

	private View.OnClickListener clickListener = new LotteryTypeClickListener(
			this);
	String placeholder = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.lotterytype);

		setTitleText("彩票");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		RelativeLayout rl_doubleColor = (RelativeLayout) findViewById(R.id.rl_doubleColor_ball);
		RelativeLayout rl_sports = (RelativeLayout) findViewById(R.id.rl_sports_lottery);
		rl_doubleColor.setOnClickListener(clickListener);
		rl_sports.setOnClickListener(clickListener);

	}

	Handler handler = new LotteryTypeHandler(this);

	@Override
	protected void onTitleButtonClick(int id) {
		switch (id) {
		case 0: // 返回
			this.finish();
			break;
		case 1:
			Intent intent = new Intent(self, HelpActivity.class);
			intent.putExtra(
					"url",
					"https://mobile.wallet.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0001");

			startActivity(intent);
			break;
		case 2:

			break;
		case 3:

			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen on the first press only; returning false leaves the key event
		// unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (resultCode) {
		case 2:
			Intent i = new Intent();
			Bundle b = new Bundle();
			// Result code 2 requires data to carry extras; getBoolean yields false when
			// needRefresh is absent.
			boolean isHtml5 = data.getExtras().getBoolean("needRefresh");
			b.putBoolean("needRefresh", isHtml5);
			i.putExtras(b);
			setResult(2, i);
			finish();
			break;

		default:
			break;
		}
	}
}
