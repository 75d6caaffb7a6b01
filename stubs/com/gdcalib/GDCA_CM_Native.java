/*
 * Stand-in for the certificate engine's native library (GDCA, not served by any registry): an
 * identity service that is not rebuilt. It computes no SM2: each call fills its output buffers with
 * SHA-256 digests of its inputs (encryption and decryption are an XOR with such a digest stream), and
 * sets the output lengths, so that the SDK's flows run to the end with reproducible results.
 * Every call answers 0 (done), except the server-assisted sign and decrypt (B1) with a PIN that opens
 * none of the device's keys (the SDK's key files, KeyFileHelper, each kept under the PIN it was made
 * with): those answer WRONG_PIN.
 */
package com.gdcalib;

import android.content.Context;

import com.branerio.sdk.facesign.helper.KeyFileHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class GDCA_CM_Native {

    private static final int WRONG_PIN = 1;

    private GDCA_CM_Native() {
    }

    public static int GDCA_CM_Initialize(byte[] libraryDir) {
        return 0;
    }

    public static int GDCA_CM_SM2EncryptWithCert(byte[] cert, int certLen, byte[] data, int dataLen, byte[] out, long[] outLen) {
        int n = (int) Math.min(dataLen, outLen[0]);
        xor(digest(cert), data, out, n);
        outLen[0] = n;
        return 0;
    }

    public static int GDCA_CM_SM2Decrypt_B1(byte[] cert, int certLen, byte[] pin, int pinLen, byte[] key, int keyLen,
                                            byte[] device, int deviceLen, byte[] server, int serverLen,
                                            byte[] data, int dataLen, byte[] out, long[] outLen) {
        if (!keyOpensWith(pin, pinLen)) {
            return WRONG_PIN;
        }
        int n = (int) Math.min(dataLen, outLen[0]);
        xor(digest(server), data, out, n);
        outLen[0] = n;
        return 0;
    }

    public static int GDCA_CM_SM2Sign_B1(byte[] cert, int certLen, byte[] pin, int pinLen, byte[] key, int keyLen,
                                         byte[] device, int deviceLen, byte[] hash, int hashLen,
                                         byte[] r1, int r1Len, byte[] r2, int r2Len,
                                         byte[] s1, long[] s1Len, byte[] s2, long[] s2Len, byte[] s3, long[] s3Len,
                                         byte[] s4, long[] s4Len, byte[] rA, long[] rALen) {
        if (!keyOpensWith(pin, pinLen)) {
            return WRONG_PIN;
        }
        byte[] seed = digest(cert, pin, device, hash, r1, r2);
        fill(seed, 1, s1, s1Len);
        fill(seed, 2, s2, s2Len);
        fill(seed, 3, s3, s3Len);
        fill(seed, 4, s4, s4Len);
        fill(seed, 5, rA, rALen);
        return 0;
    }

    public static int GDCA_CM_SM2Sign_B2(byte[] cert, int certLen, byte[] pin, int pinLen, byte[] key, int keyLen,
                                         byte[] device, int deviceLen, byte[] localS1, int localS1Len,
                                         byte[] serverS1, int serverS1Len, byte[] serverS2, int serverS2Len,
                                         byte[] localS2, int localS2Len, byte[] signed, long[] signedLen) {
        fill(digest(cert, pin, localS1, serverS1, serverS2, localS2), 6, signed, signedLen);
        return 0;
    }

    /** Whether a key of this device opens with the PIN, which the SDK hands on after "00". */
    private static boolean keyOpensWith(byte[] pin, int pinLen) {
        String entered = new String(pin, 0, pinLen, StandardCharsets.UTF_8).substring(2);
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            File[] keys = new File(app.getFilesDir(), "gdca_keys").listFiles();
            for (File key : keys == null ? new File[0] : keys) {
                if (new KeyFileHelper().verifyPin(app, key.getName().replaceFirst("\\.key$", ""), entered)) {
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void fill(byte[] seed, int label, byte[] out, long[] outLen) {
        for (int i = 0; i < out.length; i += 32) {
            byte[] block = digest(seed, new byte[]{(byte) label, (byte) (i / 32)});
            System.arraycopy(block, 0, out, i, Math.min(32, out.length - i));
        }
        outLen[0] = out.length;
    }

    private static void xor(byte[] seed, byte[] in, byte[] out, int n) {
        for (int i = 0; i < n; i++) {
            if (i % 32 == 0 && i > 0) {
                seed = digest(seed);
            }
            out[i] = (byte) (in[i] ^ seed[i % 32]);
        }
    }

    private static byte[] digest(byte[]... parts) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                sha.update(part);
            }
            return sha.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
