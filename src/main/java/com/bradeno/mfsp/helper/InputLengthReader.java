/*
 * Reads an EditText's maximum length back from its filters, because InputFilter.LengthFilter is
 * read here through its private field rather than through a getter. The filters are scanned by
 * exact class name.
 */
package com.bradeno.mfsp.helper;

import android.text.InputFilter;
import android.widget.EditText;

import java.lang.reflect.Field;

public class InputLengthReader
{
    // Reads the limit of the EditText's LengthFilter via reflection; 9000 if none is set.
    public int getMaxLength(EditText editText)
    {
        int i = 9000;

        try
        {
            InputFilter[] arrayOfInputFilter = editText.getFilters();
            int j = arrayOfInputFilter.length;
            int k = 0;
            while (k < j)
            {
                InputFilter filter = arrayOfInputFilter[k];
                Class filterClass = filter.getClass();
                // The match is on the exact class name, so a subclass of LengthFilter is skipped.
                if (filterClass.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] arrayOfField = filterClass.getDeclaredFields();
                    int m = 0;
                    Field field;
                    while (m < arrayOfField.length)
                    {
                        field = arrayOfField[m];
                        if (field.getName().equals("mMax"))
                        {
                            field.setAccessible(true);
                            // When several LengthFilters are present the last one wins; any
                            // reflection error is printed and the value found so far is returned.
                            i = ((Integer)field.get(filter)).intValue();
                        }
                        m++;
                    }
                }
                k++;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return i;
    }
}
