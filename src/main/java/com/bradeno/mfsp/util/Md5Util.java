/*
 * Computes the MD5 of a string and renders digests as uppercase hex. md5Hex hashes the string's
 * platform-default-charset bytes through md5Digest. bytesToHex then maps each byte through
 * toHexPair, so a 16-byte digest becomes 32 characters.
 */
package com.bradeno.mfsp.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util
{
  private static final String[] hexDigits = {
    "0", "1", "2", "3",
    "4", "5", "6", "7",
    "8", "9",
    "A", "B", "C",
    "D", "E", "F" };

  private static String toHexPair(byte value)
  {
    int i = value;
    // Adding 256 moves a negative byte into 128..255, for example -1 to 255, which gives "FF", so
    // j and k stay within 0..15.
    if (i < 0)
    {
      i += 256; }
    int j = i / 16;
    int k = i % 16;
    return new StringBuilder(String.valueOf(hexDigits[j])).append(hexDigits[k]).toString();
  }

  public static String md5Hex(String text)
    throws NoSuchAlgorithmException
  {
    byte[] digestBytes = md5Digest(text.getBytes());
    return bytesToHex(digestBytes);
  }

  public static byte[] md5Digest(byte[] bytes)
    throws NoSuchAlgorithmException
  {
    MessageDigest digest = MessageDigest.getInstance("MD5");
    return digest.digest(bytes);
  }

  public static String bytesToHex(byte[] bytes)
  {
    StringBuffer buffer = new StringBuffer();

    for (int i = 0; ; i++)
    {
      if (i >= bytes.length)
      {
        return buffer.toString();
      }

      byte b = bytes[i];
      buffer.append(toHexPair(b));
    }
  }
}
