/*
 * Robolectric tests of TripleDesCipher: round trips with each kind of key, zero padding of short
 * keys and failure under a wrong key.
 */
package com.baidu.bdgame.sdk.crypto;

import static org.junit.Assert.*;

import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripleDesCipherTest {
	/**
	 * Mixes Chinese characters with ASCII so the round trip also checks multi-byte UTF-8 text.
	 */
	private static final String TEXT = "订单 order=42&amount=6.00";

	@Test
	public void encryptThenDecryptGivesTextBackForEachKeyKind() throws Exception {
		// The 24-character string is already full key length, while "short-key" needs padding.
		TripleDesCipher[] ciphers = { new TripleDesCipher("short-key"),
				new TripleDesCipher("0123456789abcdefghijklmn"),
				new TripleDesCipher("byte-key-of-24-bytes!!!!".getBytes("utf-8")), new TripleDesCipher() };
		for (TripleDesCipher c : ciphers) {
			byte[] sealed = c.encrypt(TEXT);
			// Triple DES works on 8-byte blocks, so the padded output is a whole number of blocks.
			assertEquals(0, sealed.length % 8);
			assertFalse(Arrays.equals(TEXT.getBytes("utf-8"), sealed));
			assertEquals(TEXT, c.decryptToString(sealed));
		}
		// The no-argument constructor supplies its own key, 24 bytes long, the Triple DES key
		// size.
		assertEquals(24, ciphers[3].getKeyBytes().length);
	}

	@Test
	public void shortKeyIsPaddedWithZerosTo24Bytes() throws Exception {
		// Arrays.copyOf fills the new tail with zeros: the 9 bytes of "short-key" plus 15 zero
		// bytes.
		byte[] padded = Arrays.copyOf("short-key".getBytes("utf-8"), 24);
		byte[] sealed = new TripleDesCipher("short-key").encrypt(TEXT);
		assertArrayEquals(sealed, new TripleDesCipher(padded).encrypt(TEXT));
		assertEquals(TEXT, new TripleDesCipher(padded).decryptToString(sealed));
	}

	/**
	 * The test relies on the padding check failing once the block is decrypted under the other
	 * key.
	 */
	@Test(expected = javax.crypto.BadPaddingException.class)
	public void wrongKeyFailsToDecrypt() throws Exception {
		byte[] sealed = new TripleDesCipher("right-key").encrypt(TEXT);
		new TripleDesCipher("wrong-key").decrypt(sealed);
	}
}
