/*
 * Handles the three buttons of WXEntryActivity's share menu by reading the activity's api,
 * shareText and shareUrl fields at click time. The timeline button compares api.a() with 0 and
 * with 553779201 before sharing with request code 1. The friend button checks only 0 and shares
 * with code 0. Both share paths finish the activity after calling shareWebpage, and cancel just
 * finishes it.
 */
package com.bradeno.mfsp.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.bradeno.mfsp.R;
import com.bradeno.mfsp.share.ShareUtil;

class ShareClickListener implements View.OnClickListener{

	final WXEntryActivity activity;
	
	ShareClickListener(WXEntryActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {

		
		// A click from any other view matches no branch and does nothing.
		if (v.getId() == R.id.share_btn_wx_timeline) {
			ShareUtil.log("api version = "
					+ activity.api.a());
			// A value of 0 stops both share paths with the no-WeChat toast. The activity is not
			// finished, so the menu stays open.
			if (activity.api.a() == 0) {
				ShareUtil
						.showToast(activity.getApplicationContext(),
								R.string.no_weixin_installed);
			} else if (activity.api.a() < 553779201) { // 支持朋友圈分享的最低微信版本
				ShareUtil
						.showToast(activity.getApplicationContext(),
								R.string.unsupported_timeline_prompt);
			} else {
				// The thumbnail source is decoded from the lzq drawable on each click.
				// createThumbData later crops and scales it.
				Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.lzq);
				// shareText is passed as the message title. The value 1 becomes the request's c
				// field.
				activity.shareWebpage(activity.shareText, activity.shareUrl, bitmap, 1);
				
				activity.finish();
			}
		} else if (v.getId() == R.id.share_btn_wx_to_friend) {
			if (activity.api.a() == 0) {
				ShareUtil
						.showToast(activity.getApplicationContext(),
								R.string.no_weixin_installed);
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.lzq);
				activity.shareWebpage(activity.shareText, activity.shareUrl, bitmap, 0);
				
				activity.finish();
			}
		} else if (v.getId() == R.id.cancel) {
			
			activity.finish();
		}
	
	}

}
