/*
 * Loads a help web page chosen by the "source" extra. It builds a query of the session account and
 * a key value, then loads one of two pages: "zfb" or "weixin". Any other title button opens an
 * external link in a browser.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.util.FileMd5Hasher;
import com.bradeno.mfsp.view.ProgressWebChromeClient;

/**
 * 支付宝网上支付帮助类
 */
public class AlipayHelpActivity extends BaseActivity {

	@Override
	protected void onTitleButtonClick(int buttonIndex) {

		switch (buttonIndex) {
		case 0:
			finish();
			break;

		// Any index other than 0, that is, the right-hand title button.
		default:
			Intent browserIntent = new Intent("android.intent.action.VIEW",
					Uri.parse("http://weixin.qq.com/r/ZHUbFCvE9hWJhzp3nyBA "));
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(browserIntent);
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置内容
		setContentLayout(R.layout.webzfb);

		// 控件初始化
		TextView barInfo = (TextView) findViewById(R.id.power_webkit_barInfo);
		// 构造WebView对象
		WebView webView = (WebView) findViewById(R.id.web_zfb_help);

		WebSettings settings = webView.getSettings();
		// Load progress is shown through ProgressWebChromeClient in the barInfo text view.
		settings.setBuiltInZoomControls(true); // 设置显示缩放按钮

		// 设置显示加载进度的WebChromeClient
		webView.setWebChromeClient(new ProgressWebChromeClient(this, webView,
				barInfo));

		// Uses the user name when it is set and is not "" or "null"; otherwise it takes the value
		// FileMd5Hasher computes from the channel code and session key. Any exception leaves it
		// empty.
		String keyMd5 = "";
		try {
			if (null != AppConstants.userName
					&& !AppConstants.userName.equals("")
					&& !AppConstants.userName.equals("null")) {
				keyMd5 = AppConstants.userName;
			} else {
				FileMd5Hasher fileMd5Hasher = new FileMd5Hasher();
				keyMd5 = fileMd5Hasher.computeFileMd5(
						AppConstants.channelCode, AppConstants.session.getKey());
			}
		} catch (Exception e) {
			// 计算失败时使用空值
		}
		// A null account becomes empty, so with both values missing the query is
		// "account=&keymd5=".
		String params = "account="
				+ (AppConstants.session.getAccount() != null ? AppConstants.session
						.getAccount() : "") + "&keymd5=" + keyMd5;
		// The launching intent must carry a "source" extra. Any value other than "zfb" or "weixin"
		// sets no title and loads no page.
		if (getIntent().getExtras().getString("source").equals("zfb")) {
			setTitleText("快捷支付帮助");
			setTitleButtons(R.drawable.btn_return, "", 0, "");
			webView.loadUrl("https://api.example/mfspmobilejson/publiccreate/pubinfocreate.action?"
					+ params);
		} else if (getIntent().getExtras().getString("source").equals("weixin")) {
			setTitleText("微服务帮助");
			setTitleButtons(R.drawable.btn_return, "", 0, "");
			webView.loadUrl("https://api.example/mfspmobilejson/publiccreate/pubinfocreate!weixinshow.action?"
					+ params);
		}
	}

}
