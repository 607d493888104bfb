/*
 * Main-thread handler for AlipayKTActivityBack. what 0 carries the pipe-separated contract string
 * and fills alipayVo and the operation list. -1, -4 and -2 show activity.message as a dialog, a
 * context dialog or a toast. Any exception is swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.TextItem;

class AlipayKTBackHandler extends Handler {
	final AlipayKTActivityBack activity;

	AlipayKTBackHandler(AlipayKTActivityBack activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			switch (message.what) {
				case 0:
					String alipayInfo = message.obj.toString();
					// Limit -1 keeps trailing empty fields, so a|b|c|d|e| still yields six
					// entries; with fewer than six, the infos[5] read at setDetail throws and the
					// outer catch drops the message.
					String[] infos = alipayInfo.split("\\|", -1);

					double transLimitAmount = 0;
					try {
						// Field 5 is divided by 100, so 12345 is shown as 123.45元; an unparsable
						// value leaves the limit at 0.
						transLimitAmount = Double.parseDouble(infos[5]) / 100;
					} catch (Exception e) {
					}

					activity.alipayVo = new TextItem();
					activity.alipayVo.setSubtitle(infos[4]);
					activity.alipayVo.setDetail(infos[5]);
					activity.alipayVo.setHint(infos[1]);
					activity.fillOperationList(infos[4], String.format("%.2f",
							transLimitAmount)
							+ "元");
					break;

				case -1: // 提示错误信息
					DialogHelper.showMessageDialog(activity.activity, "系统提示",
							activity.message, false);
					break;

				case -4:
					DialogHelper.showContextMessageDialog(activity.activity,
							"系统提示", activity.message);
					break;

				case -2:
					Toast.makeText(activity.activity, activity.message,
							Toast.LENGTH_SHORT).show();
					break;

			}

		} catch (Exception e) {
		}
	}
}
