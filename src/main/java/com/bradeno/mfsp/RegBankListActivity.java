/*
 * Shows a web page whose address arrives as the "url" intent extra, with zoom controls and a
 * ProgressWebChromeClient that reports loading in a text view; title button 0 closes it.
 */
package com.bradeno.mfsp;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradeno.mfsp.view.ProgressWebChromeClient;

/**
 * 支持注册的银行卡列表<br>
 * 
 * @File: RegBankListActivity.java<br>
 * @Description:支持注册的银行卡列表<br>
 * 
 */
public class RegBankListActivity extends BaseActivity {
	
	/**
	 * 标题按钮点击
	 * @param btnSN
	 */
	@Override
	protected void onTitleButtonClick(int btnSN) {
		switch (btnSN) {
		case 0:
			finish();
			break;
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.webview);	//baseactivity中
		
        setTitleText("支持注册的银行卡列表");
		setTitleButtons(R.drawable.btn_return, "", 0,"");
        
		TextView tv_pwbarInfo = (TextView)findViewById(R.id.tv_barInfo);
	    WebView webView = (WebView)findViewById(R.id.webview_help);
	    webView.getSettings().setBuiltInZoomControls(true);
	    webView.setWebChromeClient(new ProgressWebChromeClient(this,webView,tv_pwbarInfo)); 
	    
	    // If the intent carries no extras, bundle is null and the next line throws.
	    Bundle bundle = getIntent().getExtras();  
		String url = bundle.getString("url");	
		webView.loadUrl(url);	
    }
	
}
