/*
 * Shows the details of one app passed in the starting intent and offers a download button.
 * startDownload runs ApkDownloadThread off the main thread with this activity. installApk hands a
 * finished package file to the system installer. handler and the click listener are both built
 * with this activity.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.mfsp.view.TextProgressBar;

import java.io.File;

public class DownloadActivity extends BaseActivity {
	DownloadActivity activity = this;
	private TextView nameView;
	private TextView descView;
	private TextView versionView;
	private TextView sizeView;
	private ImageView iconView;

	TextProgressBar progressBar;
	Button downloadButton;
	String apkName = "";
	String errorMessage = "";

	Handler handler = new DownloadHandler(this);

	/**
	 * Looks for the package in the root of external storage under the given name. If the file is
	 * absent, nothing happens and the screen stays open; otherwise the installer is launched and
	 * this screen finishes.
	 */
	void installApk(String apkName) {
		File file = new File(Environment.getExternalStorageDirectory(), apkName);
		if (file.exists()) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			startActivity(intent);
			this.finish();
		}
	}
	@Override   
	protected void onTitleButtonClick(int buttonIndex) {
		 
		switch(buttonIndex){
			case 0:{
				finish();
			}
			
		}
	}
	/**
	 * Returns at once; the thread gets this activity, the url and the file name.
	 */
	public void startDownload(String url, String name) {
		ApkDownloadThread thread = new ApkDownloadThread(activity, url, name);
		thread.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.download);
		this.setTitleText("应用详情");
		this.setTitleButtons(R.drawable.btn_return, "", 0, "");
		nameView = (TextView) findViewById(R.id.tv_app_name);
		descView = (TextView) findViewById(R.id.tv_app_desc);
		versionView = (TextView) findViewById(R.id.tv_app_version);
		sizeView = (TextView) findViewById(R.id.tv_app_size);
		iconView = (ImageView) findViewById(R.id.iv_app_icon);
		nameView.setText(getIntent().getExtras().getString("appname"));
		descView.setText(getIntent().getExtras().getString("appdesc"));
		versionView.setText("版本：" + getIntent().getExtras().getString("appversion"));
		sizeView.setText("大小："+ getIntent().getExtras().getString("appsize"));
		progressBar = (TextProgressBar) findViewById(R.id.progress_download);
		downloadButton = (Button) findViewById(R.id.bt_download);
		downloadButton.setOnClickListener(new DownloadClickListener(this));
	}
}
