/*
 * Shows one transaction's receipt, which is kept as a JPEG named after the transaction id in the
 * app's private files directory. onCreate reads the id from the intent and sizes the image area
 * from the screen width. If a usable file is already cached, it sends message 0 to the handler at
 * once; otherwise it shows a progress dialog and starts ReceiptDownloadThread. Title button 1
 * copies the cached file to the external storage root, sets message and sends -1. The handler and
 * the thread are both given this activity.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradeno.mfsp.helper.FileCopier;
import com.bradeno.mfsp.view.ProgressWebChromeClient;

import java.io.File;
import java.io.IOException;

/**
 * 查看回执单<br>
 * 
 * @File: RecordReceiptActivity.java<br>
 * @Description:查看回执单<br>
 * 
 */
public class RecordReceiptActivity extends BaseActivity {
	//1.viewUI	
	WebView webView;	
	//2.context
	Activity activity = this;
	ProgressDialog progressDialog;
	//3.value	
	String message = "";
	String filesDirPath = "";
	String transId = "";
	String tradeType = "";
	/**
	 * Display size for the receipt, set in onCreate: width is 51% of the screen width and height
	 * keeps a 248:352 width-to-height ratio.
	 */
	int width;
	int height;
    Handler handler = new RecordReceiptHandler(this);
	
	final private void loadReceipt() {
    	progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
    	ReceiptDownloadThread task = new ReceiptDownloadThread(this);
    	task.start();
	}
	
	final private void saveReceiptToSd() {
		File imageFile = new File (filesDirPath + "/回执_" + transId + ".jpg");
		// A file shorter than 1000 bytes counts as not yet received, the same test onCreate uses
		// before deciding to download.
		if(imageFile.exists() && imageFile.length() >= 1000) {
			FileCopier fileCopier = new FileCopier();
			File newImageFile = new File(Environment.getExternalStorageDirectory() 
					+ "/回执_" + transId + ".jpg");
			// If createNewFile throws, only the stack trace is printed; the copy below still runs
			// and its result alone picks the message.
			if(!newImageFile.exists()){  
				try {
					newImageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(fileCopier.copyFile(filesDirPath + "/回执_" + transId + ".jpg", 
					newImageFile.getAbsolutePath())) {
				message = "回执图片已经保存，请到手机SD卡根目录查看！";
			} else {
				message = "保存失败！";
			}
			// message is assigned on both branches before -1 is sent.
			handler.sendEmptyMessage(-1);
		} else {
			message = "未成功获取到回执单，无法保存！";
			handler.sendEmptyMessage(-1);
		}
	}
	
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
		case 1:
			saveReceiptToSd();
			break;
		default:
			break;
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.webzfb);	//baseactivity中
		
        setTitleText("查看回执");
		setTitleButtons(R.drawable.btn_return, "", R.drawable.save,"");
	    
	    TextView pwbarInfo = (TextView)findViewById(R.id.power_webkit_barInfo);
        
	    webView = (WebView)findViewById(R.id.web_zfb_help);
	    webView.getSettings().setBuiltInZoomControls(true);
	    webView.setWebChromeClient(new ProgressWebChromeClient(this,webView,pwbarInfo));
	    filesDirPath = getApplicationContext().getFilesDir().getAbsolutePath();
                
        Bundle bundle = getIntent().getExtras();
		transId = bundle.getString("transid");
		// Any exception here is swallowed, leaving tradeType as the empty string.
		try {
			tradeType = getIntent().getExtras().getString("tradeType");
		} catch (Exception e) {
		}
     		
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		width = (int) (metrics.widthPixels * 0.51);
		// Multiplying before the integer division keeps precision: a 720-pixel-wide screen gives
		// width 367 (367.2 truncated) and height 352 * 367 / 248 = 520.
		height = 352 * width / 248 ;
		
		File imageFile = new File (filesDirPath, "回执_" + transId + ".jpg");
		if(imageFile.exists() && imageFile.length() >= 1000) {
			handler.sendEmptyMessage(0);
		} else {
			loadReceipt();
		}
    }
	
	/**
     * 返回键监听
     * 
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
        // Only the first press of back finishes; auto-repeats are ignored, and every key returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	finish();
        } 
        
        return false;
    }
}
