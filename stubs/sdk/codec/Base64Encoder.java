// Stand-in for the codec library's Base64Encoder: encode(bytes) is standard Base64 (RFC 4648
// alphabet, with padding, no line breaks) via java.util.Base64.
package codec;

import java.util.Base64;

public class Base64Encoder {
	public Base64Encoder() {
	}

	public String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
