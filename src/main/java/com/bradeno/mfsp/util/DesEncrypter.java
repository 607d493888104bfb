/*
 * Encrypts text with DES in CBC mode, using a key built from a string, and returns the ciphertext
 * as single-line Base64. The UTF-8 bytes of the key text go to DESKeySpec, which uses the first
 * eight and throws InvalidKeyException if there are fewer than eight.
 */
package com.bradeno.mfsp.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import codec.Base64Encoder;

public class DesEncrypter
{
  public static String encryptDes(String plainText, String keyText) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException { byte[] iv = new byte[8];
    Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    DESKeySpec keySpec = new DESKeySpec(keyText.getBytes("utf-8"));
    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
    Key secretKey = keyFactory.generateSecret(keySpec);
    // The 1 is Cipher.ENCRYPT_MODE. The IV is eight bytes, the DES block size, and is the same on
    // every call, so equal plaintexts under one key give equal output.
    cipher.init(1, secretKey, new IvParameterSpec(iv));
    // PKCS5 padding rounds up to a multiple of 8 bytes. For example, 5 bytes of UTF-8 text give 8
    // bytes of ciphertext, and 8 bytes give 16.
    byte[] encrypted = cipher.doFinal(plainText.getBytes("utf-8"));
    Base64Encoder encoder = new Base64Encoder();
    // Removes any CR or LF that the encoder inserts, so the result is one line.
    return encoder.encode(encrypted).replaceAll("[\\n\\r]", "");
  }
}
