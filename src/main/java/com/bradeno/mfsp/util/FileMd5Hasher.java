/*
 * Computes an MD5 hex string over a file's bytes, followed by a fixed string and a suffix from the
 * caller. computeFileMd5 streams the file into a MessageDigest in 1024-byte chunks. toHex then
 * passes the 16-byte digest through toHexRange and appendHexByte to give 32 lowercase hex
 * characters. Any failure, checked or not, reaches the caller unwrapped through sneakyThrow.
 */
package com.bradeno.mfsp.util;

import java.io.FileInputStream;
import java.security.MessageDigest;

public class FileMd5Hasher
{
  protected static char[] hexChars = {
    '0', '1', '2', '3',
    '4', '5', '6', '7',
    '8', '9', 'a', 'b',
    'c', 'd', 'e', 'f' };

  protected static MessageDigest md5Digest = null;

  private static String toHex(byte[] bytes)
  {
    return toHexRange(bytes, 0, bytes.length);
  }

  private static String toHexRange(byte[] bytes, int offset,
                                   int length)
  {
    int end = offset + length;
    StringBuffer buffer = new StringBuffer(length * 2);
    for (int j = offset; ; j++)
    {
      if (j >= end)
      {
        return buffer.toString();
      }
      byte value = bytes[j];
      appendHexByte(value, buffer);
    }
  }

  private static void appendHexByte(byte value, StringBuffer buffer)
  {
    // Masking with 0xF0 before the shift clears the sign-extended bits, so both indexes stay in
    // 0..15. For example, byte 0xAB appends 'a' and then 'b'.
    int i = (value & 0xF0) >> 4;
    char c1 = hexChars[i];
    i = value & 0xF;
    char c2 = hexChars[i];
    buffer.append(c1);
    buffer.append(c2);
  }

  public String computeFileMd5(String filePath, String suffix)
  {
    try
    {
      byte[] readBuffer = new byte[1024];
      MessageDigest digest = MessageDigest.getInstance("MD5");
      FileInputStream input = new FileInputStream(filePath);

      while (true)
      {
        // read returns -1 only at end of file. A read can return fewer than 1024 bytes, so only
        // count bytes are digested.
        int count = input.read(readBuffer, 0, 1024);
        if (count == -1) {
          break;
        }
        digest.update(readBuffer, 0, count);
      }

      input.close();

      // The order is file bytes, then the fixed string, then the suffix; changing it changes every
      // hash. getBytes uses the platform default charset.
      digest.update("HASH_SALT_PLACEHOLDER".getBytes());

      digest.update(suffix.getBytes());

      return toHex(digest.digest());
    }
    catch (Throwable thrown)
    {
      // sneakyThrow always throws. The throw keyword here only lets the method end without a
      // return statement.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them on the caller.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
