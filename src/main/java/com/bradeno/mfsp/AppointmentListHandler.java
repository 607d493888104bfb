/*
 * Applies results posted by message code to the appointment list activity. Code 2 installs the day
 * list and labels the day views with consecutive dates, code -1 installs the list and shows
 * scheduleSource in a dialog, and code -4 only shows that dialog. Exceptions are swallowed.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class AppointmentListHandler extends Handler {
	final AppointmentListActivity activity;

	AppointmentListHandler(AppointmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			switch (message.what) {
				case 2:		// 基本的数据加载成功！
					activity.dayList = (ArrayList) message.obj;
					activity.adapterHelper = new DoctorListAdapter(activity);
					activity.contactList.setAdapter(activity.adapterHelper);

					DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					try {
						// doctorKey is parsed as the start date, so it must be yyyy-MM-dd.
						Date d = formatter.parse(activity.doctorKey);
						for (int i = 0; i < activity.dayViews.length; i++) {
							// 86400000 ms is one day, so for a start of 2024-05-01, i = 2 yields
							// 2024-05-03.
							Date dd = new Date(d.getTime() + (86400000 * i));
							String dateStr = formatter.format(dd);
							activity.dayViews[i].setText(dateStr);
							activity.dayViews[i].setTag(dateStr);
						}
					} catch (ParseException e) {
						// On a bad date the day views keep their previous text.
						Toast.makeText(activity.activity, "时间格式不对！", Toast.LENGTH_SHORT).show();
					}
					break;

				case -1:
					activity.dayList = (ArrayList) message.obj;
					activity.adapterHelper = new DoctorListAdapter(activity);
					activity.contactList.setAdapter(activity.adapterHelper);
					DialogHelper.showMessageDialog(activity.activity, "系统提示", activity.scheduleSource, false);
					break;
					
				case -4:
					DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.scheduleSource);
					break;
			}

		} catch (Exception e) {
		}
	}
}
