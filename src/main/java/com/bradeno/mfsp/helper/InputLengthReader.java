package com.bradeno.mfsp.helper;

import android.text.InputFilter;
import android.widget.EditText;

import java.lang.reflect.Field;

public class InputLengthReader
{
    // Reads the limit of the EditText's LengthFilter via reflection; 9000 if none is set.
    public int getMaxLength(EditText paramEditText)
    {
        int i = 9000;

        try
        {
            InputFilter[] arrayOfInputFilter = paramEditText.getFilters();
            int j = arrayOfInputFilter.length;
            int k = 0;
            while (k < j)
            {
                InputFilter localInputFilter = arrayOfInputFilter[k];
                Class localClass = localInputFilter.getClass();
                if (localClass.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] arrayOfField = localClass.getDeclaredFields();
                    int m = 0;
                    Field localField;
                    while (m < arrayOfField.length)
                    {
                        localField = arrayOfField[m];
                        if (localField.getName().equals("mMax"))
                        {
                            localField.setAccessible(true);
                            i = ((Integer)localField.get(localInputFilter)).intValue();
                        }
                        m++;
                    }
                }
                k++;
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }

        return i;
    }
}
