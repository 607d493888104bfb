// Stand-in for the payment SDK's SignatureUtil: sign(data) is the lowercase hex MD5 of the
// UTF-8 bytes of data. The real algorithm and key are unknown; the backend stand-in must use
// the same rule.
package common.security.crypto.digest.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {
	private SignatureUtil() {
	}

	public static String sign(String data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
