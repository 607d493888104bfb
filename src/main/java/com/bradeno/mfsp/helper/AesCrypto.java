/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding and returns the ciphertext as
 * uppercase hex, and decrypt reverses the path. Both public entry points build the 16-byte key
 * from the literal seed through getRawKey, then pass key and bytes to the private cipher helpers.
 * toHex, appendHex and hex2byte move ciphertext between bytes and text.
 */
package com.bradeno.mfsp.helper;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

	public static String encrypt(final String seed0, final String cleartext)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		String seed = "AES_SEED_PLACEHOLDER";
		byte[] rawKey = getRawKey(seed.getBytes());
		// getBytes here and new String in decrypt both use the platform default charset, so text
		// round-trips only where both sides share it.
		byte[] result = encrypt(rawKey, cleartext.getBytes());
		return (toHex(result));
	}

	/**
	 * Each byte becomes two characters, so the output length is twice the input; a null array
	 * yields an empty string rather than an exception.
	 */
	public static String toHex(final byte[] buf) {
		if (buf != null) {
			StringBuffer result = new StringBuffer(2 * buf.length);
			for (int i = 0; i < buf.length; i++) {
				appendHex(result, buf[i]);
			}
			return result.toString();
		} else {
			return "";
		}
	}

	/**
	 * Reads the string two characters at a time, so an odd trailing character is dropped; "AA"
	 * parses to 170 and byteValue wraps it to -86, and non-hex pairs throw NumberFormatException.
	 */
	public static byte[] hex2byte(final String str) {
		int len = str.length() / 2;
		byte[] bs = new byte[len];
		for (int i = 0; i < len; i++) {
			bs[i] = Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16)
					.byteValue();
		}
		return bs;
	}

	private final static String HEX = "0123456789ABCDEF";

	private static void appendHex(final StringBuffer sb, final byte b) {
		// The mask undoes sign extension: for -86, b >> 4 is -6, and -6 & 0x0f is 10, giving 'A'.
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	private static byte[] encrypt(final byte[] raw, final byte[] clear)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		//javax.crypto是java加密拓展的API (AES实现数据加密)
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		// Padding always adds 1 to 16 bytes, so 5 clear bytes give 16 and 16 give 32, which toHex
		// turns into 64 characters.
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	public static String decrypt(final String seed0, final String encrypted)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		String seed = "AES_SEED_PLACEHOLDER";
		byte[] rawKey = getRawKey(seed.getBytes());
		byte[] enc = hex2byte(encrypted);
		byte[] result = decrypt(rawKey, enc);
		return new String(result);
	}

	private static byte[] getRawKey(final byte[] seed)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr;
		try {
			sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		} catch (NoSuchProviderException e) {
			// Android 7 and later have no Crypto provider: the key is the seed's SHA-256, cut to 128 bits
			return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
		}
		// Seeding before the generator produces output makes the same seed yield the same key on
		// every call, which decrypt relies on.
		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}

	private static byte[] decrypt(final byte[] raw, final byte[] encrypted)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		// Input whose length is not a multiple of 16 fails with IllegalBlockSizeException.
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;

	}

}
