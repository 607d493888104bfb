/*
 * Downloads the receipt image for activity.transId into the app's files directory as a JPEG named
 * after the transaction. On success it sends 0 to the handler so the receipt can be shown. On any
 * failure it sets activity.message and sends -1. The progress dialog is dismissed on both paths
 * before the message is sent.
 */
package com.bradeno.mfsp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;

class ReceiptDownloadThread extends Thread{
	
	final RecordReceiptActivity activity;
	
	ReceiptDownloadThread(RecordReceiptActivity activity){
		this.activity = activity;
	}
	
	public void run(){
		try {
			URL url = null;
			// Trade type "216" uses the traffic receipt action, and every other type uses the
			// generate action; both take the same query parameters.
			if(activity.tradeType.equals("216")){
				url = new URL("http://receipt.example/business/itext!traffic.action?clientUser=" + AppConstants.session.getMobile() + "&orderId=" + activity.transId + "&fileType=jpg" + "&tradeType=" + activity.tradeType);
			}else{
				url = new URL("http://receipt.example/business/itext!generate.action?clientUser=" + AppConstants.session.getMobile() + "&orderId=" + activity.transId + "&fileType=jpg" + "&tradeType=" + activity.tradeType);
			}
			HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
			// Only the connect timeout, 60 000 ms, is set here.
			urlConn.setConnectTimeout(60 * 1000);
			InputStream is = urlConn.getInputStream();
			// This file name must match the one RecordReceiptHandler writes into its img tag, or
			// the image will not load.
			File dest = new File(activity.filesDirPath, "回执_" + activity.transId + ".jpg");
			FileOutputStream fos = new FileOutputStream(dest);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte buf[] = new byte[1024];
			// Copies in 1024-byte chunks until read returns -1, writing only the number of bytes
			// actually read each time.
			while(true){
				int noSearch = bis.read(buf);
				if(noSearch == -1)
					break;
				else{
					fos.write(buf, 0, noSearch);
				}
			}
			fos.close();
			bis.close();
			is.close();
			activity.progressDialog.dismiss();
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.message = ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
