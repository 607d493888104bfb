/*
 * Caps the day a DatePicker reports at the length of its month, re-initializing the picker with
 * the dialog's listener whenever it changes the day.
 */
package com.bradeno.mfsp.view;

import android.widget.DatePicker;

import java.util.GregorianCalendar;

class DatePickerListener implements DatePicker.OnDateChangedListener{
	final DatePickerDialogView dialog;

	DatePickerListener(DatePickerDialogView dialog){
		this.dialog=dialog;
	}
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    	// dialog.calendar must be a GregorianCalendar, or the cast throws.
    	boolean isLeapYear=((GregorianCalendar)dialog.calendar).isLeapYear(year);
    	// 30-day months (zero-based): April, June, September, November
    	boolean thirtyDayMonth=monthOfYear<7?monthOfYear%2==1:monthOfYear%2==0;
    	if(isLeapYear&&monthOfYear==1&&dayOfMonth>29){
    		view.init(year, monthOfYear, 29, dialog.listener);
    	}else if(isLeapYear&&monthOfYear==1){
    		view.init(year, monthOfYear, dayOfMonth, dialog.listener);
    	}else if(!isLeapYear&&monthOfYear==1&&dayOfMonth>28){
    		view.init(year, monthOfYear, 28, dialog.listener);
    	}else if(!isLeapYear&&monthOfYear!=1&&thirtyDayMonth&&dayOfMonth>30){
    		view.init(year, monthOfYear, 30, dialog.listener);
    	}else if(monthOfYear!=1&&thirtyDayMonth&&dayOfMonth>30){
    		view.init(year, monthOfYear, 30, dialog.listener);
    	}
    }

}
