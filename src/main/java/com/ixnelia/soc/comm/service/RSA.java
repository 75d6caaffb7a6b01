package com.ixnelia.soc.comm.service;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the trade server's public key (modulus and exponent in hex), PKCS#1 v1.5
 * padded: how the client hands its DES key to the server in the challenge.
 */
public class RSA {

	private static final RSA INSTANCE = new RSA();

	private PublicKey publicKey;

	public static RSA getInstance() {
		return INSTANCE;
	}

	public void initPublicKey(String modulusHex, String exponentHex) throws Exception {
		publicKey = KeyFactory.getInstance("RSA").generatePublic(
				new RSAPublicKeySpec(new BigInteger(modulusHex, 16), new BigInteger(exponentHex, 16)));
	}

	public byte[] encrypt(byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	}
}
