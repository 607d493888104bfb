/*
 * Handles MerchantActivity's loading results. Every message first dismisses the progress dialog,
 * clears the loading flag and sets lastRequestTime to the current time in milliseconds, and only
 * then acts on its code. Codes -1 and -4 show the keyword text, -2 shows a no-merchants toast, and
 * 2 redraws the list and the more button. Code 3 returns paramMap to the caller with result code 2
 * and finishes.
 */
package com.bradeno.mfsp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

import java.util.Date;

@SuppressLint("HandlerLeak")
class MerchantMessageHandler extends Handler {
	final MerchantActivity activity;

	MerchantMessageHandler(MerchantActivity merchantActivity) {
		this.activity = merchantActivity;
	}

	public void handleMessage(Message msg) {
		try {
			activity.progressDialog.dismiss();
			activity.loading = false;
			Date currentDate = new Date();
			activity.lastRequestTime = currentDate.getTime();

			switch (msg.what) {
			case -1:
				Toast.makeText(activity.activity, activity.keyword,
						Toast.LENGTH_SHORT).show();
				break;
			case -2:
				Toast.makeText(activity.activity, "没有找到附近的商家！",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// When pageIndex has reached pageSize, there are no further pages; this is the
				// same bound at which NextPageClickListener3 stops requesting pages.
				if (activity.pageIndex >= activity.pageSize) {
					activity.moreButton.setText("没有更多了......");
				} else {
					activity.moreButton.setText("查看更多");
				}

				if (activity.merchants.size() == 0) {
					activity.tipsView.setText("手气不好，再来一次？");
					activity.searchLayout.setVisibility(View.VISIBLE);
					activity.listLayout.setVisibility(View.GONE);
				} else {
					activity.searchLayout.setVisibility(View.VISIBLE);
					activity.listLayout.setVisibility(View.GONE);
				}
				activity.showMerchants(activity.merchants, activity.listView);
				activity.loading = false;
				break;
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity,
						"系统提示", activity.keyword);
				break;
			case 3:
				Intent intent = new Intent();
				intent.putExtra("usermap", activity.paramMap);
				activity.setResult(2, intent);
				activity.finish();
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

}
