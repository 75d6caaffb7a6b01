/*
 * Hashes request text for signing and decrypts responses; sign and secretKey both go through the
 * SHA-256 helper digest.
 */
package com.branerio.sdk.facesign.helper;

import android.util.Base64;

import com.branerio.sdk.facesign.SdkManager;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名与应答解密。
 * sign：签名原文（已含 app_secret）的 SHA-256，小写十六进制。
 * decrypt：Base64 密文以 AES/ECB/PKCS5Padding 解密；密钥为 key 的 SHA-256 前 16 字节，key 为空时用 app_secret。
 */
public class CryptoUtil {

    public static String sign(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : digest(data)) {
            // Masking with 0xff keeps negative bytes positive, so each byte gives exactly two hex
            // digits, e.g. -1 becomes ff; a SHA-256 hash yields 64 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static byte[] decrypt(String base64, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            return cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Bad Base64, a wrong key or bad padding all yield an empty array instead of an
            // exception.
            return new byte[0];
        }
    }

    static SecretKeySpec secretKey(String key) {
        String secret = TextFileUtils.isEmpty(key) ? TextFileUtils.nullToEmpty(SdkManager.appSecret) : key;
        // Only the first 16 of the 32 hash bytes are kept, giving an AES-128 key.
        return new SecretKeySpec(Arrays.copyOf(digest(secret.getBytes(StandardCharsets.UTF_8)), 16), "AES");
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide SHA-256, so this path should not be reached; the
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
