/*
 * Main-thread handler for the confirm screen: worker code stores text in errorMessage and posts -1
 * for a modal message dialog or -2 for a short toast, while other codes are ignored.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

/**
 * 提交信息界面的消息事件处理器。
 */
class ConformMessageHandler extends Handler {

	final FlashTrans_ConformActivity activity;

	ConformMessageHandler(FlashTrans_ConformActivity tii) {
		this.activity = tii;
	}

	@Override
	public void handleMessage(Message msg) {

		// Any exception while showing the message is swallowed.
		try {

			switch (msg.what) {

			/** 显示错误和提示信息对话框 */
			case -1:

				DialogHelper.showMessageDialog(activity.activity, "系统提示",
						activity.errorMessage, false);

				break;

			/** 以Toast显示提示信息，继续操作 */
			case -2:

				Toast.makeText(activity.activity, activity.errorMessage,
						Toast.LENGTH_SHORT).show();

				break;

			}

		} catch (Exception ex) {

		}
	}

}
