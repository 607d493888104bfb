/*
 * A vertical layout holding one DatePicker, started on the current date with DatePickerListener as
 * its change listener. The picked date is read back from the picker itself, not from calendar.
 */
package com.bradeno.mfsp.view;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日期选择对话框的内容视图，默认选中今天；getDateText 返回 yyyy-MM-dd
 */
public class DatePickerDialogView extends LinearLayout {
	Calendar calendar = new GregorianCalendar();
	DatePicker.OnDateChangedListener listener = new DatePickerListener(this);
	private final DatePicker datePicker;

	public DatePickerDialogView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		datePicker = new DatePicker(context);
		// Calendar.MONTH is zero-based, as DatePicker.init expects.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), listener);
		addView(datePicker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public String getDateText() {
		// getMonth is zero-based too, so it goes straight into GregorianCalendar; month index 2
		// formats as "03".
		Calendar date = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
	}
}
