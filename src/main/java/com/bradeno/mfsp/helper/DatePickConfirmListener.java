/*
 * Positive-button handler for the dialog built by DialogHelper.showDatePickerDialog: it reads the
 * picker's date text when the button is clicked and writes it into the target EditText, replacing
 * what was there.
 */
package com.bradeno.mfsp.helper;

import android.content.DialogInterface;
import android.widget.EditText;

import com.bradeno.mfsp.view.DatePickerDialogView;

class DatePickConfirmListener
        implements DialogInterface.OnClickListener
{
    private final EditText editText;
    private final DatePickerDialogView datePicker;

    DatePickConfirmListener(EditText dateEdit, DatePickerDialogView picker)
    {
        editText = dateEdit;
        datePicker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        editText.setText(datePicker.getDateText());
    }
}
