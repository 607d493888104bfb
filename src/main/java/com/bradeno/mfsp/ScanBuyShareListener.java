/*
 * Share-button listener for the order detail screen. It decodes the lzq drawable and passes it,
 * with empty text, to the activity's shareToWechat, and shows a short toast when that returns
 * false.
 */
package com.bradeno.mfsp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

class ScanBuyShareListener implements View.OnClickListener {
	final ScanBuyOrderDetialActivity activity;

	ScanBuyShareListener(ScanBuyOrderDetialActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		String text = "";
		Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.lzq);
		if (!this.activity.shareToWechat(text, bitmap)) {
			Toast.makeText(this.activity.activity, "分享到朋友圈失败,请检查是否已安装微信客户端", Toast.LENGTH_SHORT).show();
		}
	}
}
