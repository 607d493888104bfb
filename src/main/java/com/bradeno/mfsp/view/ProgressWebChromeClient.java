/*
 * Hides the WebView while a page loads and shows a text line with the percentage instead, while
 * also driving the window's progress feature. At 100 it swaps the WebView back in. The constructor
 * turns the app cache and database off, JavaScript on, and sets the progress text size to 18.
 */
package com.bradeno.mfsp.view;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class ProgressWebChromeClient extends WebChromeClient {
	private Activity activity;
	private WebView webView;
	private TextView progressText;

	public ProgressWebChromeClient(Activity activity, WebView webView,
			TextView progressText) {
		this.activity = activity;
		this.webView = webView;
		this.progressText = progressText;
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setAppCacheEnabled(false);
		webSettings.setDatabaseEnabled(false);
		webSettings.setJavaScriptEnabled(true);
		this.progressText.setTextSize(18);
	}

	@SuppressWarnings("deprecation")
	public void onProgressChanged(WebView view, int progress) {
		// This runs on every callback, including 100; the final branch makes the view visible
		// again, so the hide is undone only at completion.
		if (view.getVisibility() == View.VISIBLE)
			view.setVisibility(View.GONE);
		if (progressText.getVisibility() == TextView.GONE)
			progressText.setVisibility(View.VISIBLE);
		// 进度条的最大值为10000
		activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
				progress * 100);
		// The window progress is set before this call, on a 0 to 10000 scale: 45 percent becomes
		// 4500.
		super.onProgressChanged(view, progress);
		if (progress == 100) {
			// "100%" is set, but the text is hidden on the next line, so it is not seen.
			progressText.setText("100%");
			progressText.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		} else if (progress < 100) {
			progressText.setVisibility(View.VISIBLE);
			progressText
					.setText("正在打开网页，请稍后..." + "(" + progress + "%)");
		}
	}
}
