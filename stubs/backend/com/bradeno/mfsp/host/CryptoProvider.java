package com.bradeno.mfsp.host;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Stands in for Android's "Crypto" security provider, which the phones of the app's time carried and the JVM under
 * Robolectric lacks (helper.AesCrypto asks it for SHA1PRNG): its SHA1PRNG is the JDK's, which, seeded before use,
 * gives the same bytes for the same seed, as Android's did. HostRunner registers it.
 */
public final class CryptoProvider extends Provider {

	public CryptoProvider() {
		super("Crypto", "1.0", "the JDK's SHA1PRNG under the name of Android's Crypto provider");
		// Only SecureRandom.SHA1PRNG is registered here, unlike Android's Crypto provider, which
		// also offered other services such as SHA-1 message digests.
		put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
	}

	/** SHA1PRNG of the JDK's own provider. */
	public static final class Sha1Prng extends SecureRandomSpi {

		private final SecureRandom jdk;

		public Sha1Prng() throws NoSuchAlgorithmException, NoSuchProviderException {
			jdk = SecureRandom.getInstance("SHA1PRNG", "SUN");
		}

		@Override
		protected void engineSetSeed(byte[] seed) {
			jdk.setSeed(seed);
		}

		@Override
		protected void engineNextBytes(byte[] bytes) {
			jdk.nextBytes(bytes);
		}

		@Override
		protected byte[] engineGenerateSeed(int numBytes) {
			return jdk.generateSeed(numBytes);
		}
	}
}
