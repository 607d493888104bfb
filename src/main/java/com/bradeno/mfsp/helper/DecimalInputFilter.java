/*
 * InputFilter for amount fields, shared through AppCache.decimalFilter; it judges the text as it
 * was before the edit, not where the cursor is.
 */
package com.bradeno.mfsp.helper;

import android.text.InputFilter;
import android.text.Spanned;

// Restricts amount input to two decimal places and blocks input once nine characters are present.
class DecimalInputFilter
        implements InputFilter
{
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        CharSequence localSubSequence1 = null;
        if (!"".equals(source.toString()))
        {
            String str = dest.toString();
            String[] parts = str.split("\\.");
            if (parts.length > 1)
            {
                // i is the number of decimals already present minus one. With dest 3.45, i is 1,
                // so a one-character insert is cut to nothing; with dest 3.4, i is 0 and the
                // insert passes.
                int i = parts[1].length() + 1 - 2;
                if (i > 0) {
                    return source.subSequence(start, end - i);
                }
            }
            if (str.length() > 8)
            {
                localSubSequence1 = source.subSequence(start, end - 1);
            }
        }
        // A null result accepts the insert unchanged; an empty source, such as a deletion, always
        // ends here.
        return localSubSequence1;
    }
}
