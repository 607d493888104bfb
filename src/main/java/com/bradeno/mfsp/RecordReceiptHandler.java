/*
 * Shows the download result on the main thread. Code -1 shows activity.message in a dialog. Code 0
 * loads a small HTML page into the WebView that shows the downloaded receipt image at the
 * activity's width and height. Exceptions are swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

import com.bradeno.mfsp.helper.DialogHelper;

class RecordReceiptHandler extends Handler{
	
	final RecordReceiptActivity activity;
	
	RecordReceiptHandler(RecordReceiptActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		try{
			switch(msg.what){
			case -1:
				DialogHelper.showMessageDialog(activity.activity, "系统提示", activity.message, false);
				break;
			case 0:
				String content = "<html>" +
									"<head>" +
										"<title>voucher.jpg</title>" +
									"</head>" +
									"<body>" +
										"<img  width=\"" + activity.width + "\" height=\"" + activity.height + "\" "+"src=" + "回执_" + activity.transId + ".jpg></img>" +
									"</body>" +
								"</html>";
				// The files directory is the base URL, so the relative img src resolves to the
				// file ReceiptDownloadThread wrote there.
				activity.webView.loadDataWithBaseURL("file://" + activity.filesDirPath + "/", content, "text/html", "utf-8", "");
				break;
			}
		}catch (Exception e) {}
	}
	
}
