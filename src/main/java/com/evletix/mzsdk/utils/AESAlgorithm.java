package com.evletix.mzsdk.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, no padding) over the source zero-padded to whole 16-byte blocks, with the SDK's key;
 * the data and order servers decrypt with the same key.
 */
public class AESAlgorithm {
	public static final byte[] KEY = "mzsdk-data-key16".getBytes();

	/**
	 * Encrypts the first len bytes of src into dst, whose length is len rounded up to 16; returns
	 * the number of bytes written, or -1 on failure.
	 */
	public static int Encrypt(byte[] src, byte[] dst, int len) {
		try {
			byte[] plain = new byte[dst.length];
			System.arraycopy(src, 0, plain, 0, len);
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			return cipher.doFinal(plain, 0, plain.length, dst, 0);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
