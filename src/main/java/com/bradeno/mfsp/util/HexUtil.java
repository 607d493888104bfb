/*
 * Converts bytes to an uppercase hex string, two digits per byte with no separator; for example,
 * {0x0A, 0xFF} gives "0AFF".
 */
package com.bradeno.mfsp.util;

public class HexUtil
{
  static String desTransformation = "DES/ECB/NoPadding";
  static String desedeTransformation = "DESede/ECB/NoPadding";

  public static String toHexString(byte[] bytes)
  {
    String str = "";
    int i = 0, j;
    for ( j = bytes.length; ; j = bytes.length)
    {
      if (i >= j)
        return str.toUpperCase();
      // Masking with 0xFF maps negative bytes to 0..255, and one-digit results get a leading zero
      // so every byte takes exactly two characters.
      String hex = Integer.toHexString(0xFF & bytes[i]);
      if (hex.length() == 1)
        str = new StringBuilder(String.valueOf(str)).append("0").append(hex).toString();
      else
        str = new StringBuilder(String.valueOf(str)).append(hex).toString();
      if (i < j - 1)
        str = new StringBuilder(String.valueOf(str)).toString();
      i++;
    }
  }
}
