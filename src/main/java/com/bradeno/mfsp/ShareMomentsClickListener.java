/*
 * Decodes the lzq drawable and passes it with an empty string to the activity's shareWebPage. A
 * false return shows a toast saying that sharing failed and asking whether the messaging client is
 * installed.
 */
package com.bradeno.mfsp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class ShareMomentsClickListener implements OnClickListener{
	
	final SettingActivity activity;
	
	ShareMomentsClickListener(SettingActivity settingActivity){
		this.activity=settingActivity;
	}

	@Override
	public void onClick(View v) {
		Bitmap engBmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.lzq);
		if (!activity.shareWebPage("", engBmp)) {
			Toast.makeText(activity.activity, "分享到朋友圈失败,请检查是否已安装微信客户端",
					Toast.LENGTH_SHORT).show();
		}
	}
}
