/*
 * Shows a help page in a WebView with zoom controls on. ProgressWebChromeClient is given the web
 * view and tv_barInfo to report loading, and the title bar's return button closes the screen.
 */
package com.bradeno.mfsp;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradeno.mfsp.view.ProgressWebChromeClient;

public class HelpActivity extends BaseActivity {

	@Override
	protected void onTitleButtonClick(int buttonIndex) {
		switch (buttonIndex) {
		case 0:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentLayout(R.layout.webview);
		this.setTitleText("系统帮助");
		this.setTitleButtons(R.drawable.btn_return, "", 0, "");

		TextView barInfo = (TextView) findViewById(R.id.tv_barInfo);
		WebView webview = (WebView) findViewById(R.id.webview_help);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.setWebChromeClient(new ProgressWebChromeClient(this, webview,
				barInfo));

		// The address comes from the url extra of the launching intent; with no extras, bundle is
		// null and this line throws.
		Bundle bundle = this.getIntent().getExtras();
		String urlString = bundle.getString("url");
		webview.loadUrl(urlString);

	}

}
