/*
 * Small string helpers that reverse RsaUtil.keyNumberA, parse an amount the user typed, and
 * left-pad text.
 */
package com.bradeno.mfsp.util;

public class StringUtil {
    public static String reverseKeyString() {
        StringBuffer sb = new StringBuffer();
        try {
            String keyNumberA = RsaUtil.keyNumberA;
            // Appends characters from last to first, so "abc" gives "cba". If an exception is
            // thrown, for example when keyNumberA is null, it is printed and an empty or partial
            // result is returned.
            for (int i = keyNumberA.length() - 1; i >= 0; --i) {
                char[] temp = keyNumberA.toCharArray();
                sb.append(temp[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /** The amount the user typed, or 0 when the text is no number (a lone ".", say) or null. */
    public static double parseAmount(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String padLeft(String str, int len, String padStr) {
        // Each pass prepends all of padStr, so a pad of several characters can overshoot len:
        // ("7", 4, "00") gives "00007", while ("7", 3, "0") gives "007". A str that already
        // reaches len comes back unchanged.
        while (str.length() < len) {
            str = new StringBuilder(String.valueOf(padStr)).append(str).toString();
        }
        return str;
    }
}
