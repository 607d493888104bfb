package com.bradeno.mfsp.helper;

import android.content.DialogInterface;
import android.widget.EditText;

import com.bradeno.mfsp.view.DatePickerDialogView;

class DatePickConfirmListener
        implements DialogInterface.OnClickListener
{
    private final EditText editText;
    private final DatePickerDialogView datePicker;

    DatePickConfirmListener(EditText paramEditText, DatePickerDialogView paramDatePickerDialogView)
    {
        editText = paramEditText;
        datePicker = paramDatePickerDialogView;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        editText.setText(datePicker.getDateText());
    }
}
