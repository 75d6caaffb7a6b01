package com.ixnelia.soc.comm.service;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The trade protocol's symmetric cipher: triple DES with a 24-byte key, single DES with an 8-byte
 * one, in ECB mode with PKCS#5 padding. keyBytes is the client's own key of the challenge, which
 * createKey() makes anew for each connection.
 */
public class DES {

	public static byte[] keyBytes = newKey();

	private static byte[] newKey() {
		byte[] key = new byte[24];
		new SecureRandom().nextBytes(key);
		return key;
	}

	public static byte[] createKey() {
		keyBytes = newKey();
		return keyBytes;
	}

	public static byte[] encryptMode(byte[] key, byte[] src) {
		return run(Cipher.ENCRYPT_MODE, key, src);
	}

	public static byte[] decryptMode(byte[] key, byte[] src) {
		return run(Cipher.DECRYPT_MODE, key, src);
	}

	/** The text of decrypted bytes, without the zeros and spaces that pad it; "" for null. */
	public static String byteToString(byte[] bytes) {
		return bytes == null ? "" : new String(bytes).replace("\0", "").trim();
	}

	private static byte[] run(int mode, byte[] key, byte[] src) {
		try {
			String algorithm = key.length >= 24 ? "DESede" : "DES";
			Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, 0, key.length >= 24 ? 24 : 8, algorithm));
			return cipher.doFinal(src);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
