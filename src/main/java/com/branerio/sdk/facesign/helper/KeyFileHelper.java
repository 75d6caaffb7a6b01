/*
 * Stores and uses PIN-protected private keys, one file per certificate uuid. generateKeys writes a
 * new key under a temporary name. commitTempKey or commitSm2Key then renames it to the certificate
 * uuid, and only after that can verifyPin, changePin and signWithPin find it by uuid. Each write
 * stores the algorithm, salt, IV and AES-GCM ciphertext as JSON, and open reverses this. Results
 * reach the optional KeyCallback instead of being returned.
 */
package com.branerio.sdk.facesign.helper;

import android.content.Context;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地密钥文件。每个证书一把私钥，存于 files/gdca_keys/&lt;证书 uuid&gt;.key，以 PIN 加密
 * （PBKDF2 派生 AES-GCM 密钥），PIN 错误即解不开。新生成的密钥先存为临时文件，服务端签发证书后
 * 以证书 uuid 提交：RSA（证书类型 0）为 temp.key，国密类型（1、2）为 temp_sm2.key，
 * 平台上没有 SM2 曲线，以 EC P-256 密钥代替。
 * 结果经 KeyCallback 返回：onPairResult 给出生成的公钥或改 PIN 的结果，onResult 给出签名。
 */
public class KeyFileHelper {

    /**
     * Directory under the app's private files dir, shared by every key file name.
     */
    private static final String DIR = "gdca_keys";
    private static final String TEMP = "temp";
    private static final String TEMP_SM2 = "temp_sm2";
    /**
     * PBKDF2 rounds. This value is not saved in key files, so changing it makes every existing
     * file fail to decrypt.
     */
    private static final int ITERATIONS = 2000;

    /**
     * May be null (no-arg constructor); every use checks for null, so the work still runs with no
     * callback.
     */
    private KeyCallback callback;

    public KeyFileHelper() {
    }

    public KeyFileHelper(KeyCallback callback) {
        this.callback = callback;
    }

    /**
     * mkdirs result ignored; it returns false when the directory already exists.
     */
    public static void initKeyDirectory(Context context) {
        keyDir(context).mkdirs();
    }

    public static boolean hasKey(Context context, String uuid) {
        // An empty uuid is rejected before a file name such as ".key" is built from it.
        return !TextFileUtils.isEmpty(uuid) && keyFile(context, uuid).isFile();
    }

    /**
     * 证书签发后，把临时 RSA 密钥以证书 uuid 保存
     */
    public static boolean commitTempKey(Context context, String uuid) {
        return commit(context, TEMP, uuid);
    }

    public static boolean commitSm2Key(Context context, String uuid) {
        return commit(context, TEMP_SM2, uuid);
    }

    /**
     * The temp-file check runs before the delete, so an existing key under uuid is kept when there
     * is nothing to commit. Otherwise it is deleted first, so the renamed temp file replaces it.
     */
    private static boolean commit(Context context, String temp, String uuid) {
        File from = keyFile(context, temp);
        File to = keyFile(context, uuid);
        if (TextFileUtils.isEmpty(uuid) || !from.isFile()) {
            return false;
        }
        to.delete();
        return from.renameTo(to);
    }

    /**
     * 生成密钥对，私钥以 pin 加密存为临时文件；onPairResult(公钥 Base64, pin)，失败时公钥为空
     */
    public void generateKeys(Context context, String pin, int certType) {
        // Stays empty if any step below throws; the callback reports this empty value as failure.
        String publicKey = "";
        try {
            KeyPair pair = newKeyPair(certType);
            keyDir(context).mkdirs();
            // certType 0 writes to temp; any other value writes to temp_sm2. A second generate
            // before commit overwrites the earlier temp key.
            write(keyFile(context, certType == 0 ? TEMP : TEMP_SM2), pair.getPrivate(), pin);
            // The public key is encoded only after the private key has been written, so a
            // non-empty result means the temp file exists.
            publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException | JSONException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            // Runs on success and failure alike, always passing back the caller's pin as the
            // second value.
            callback.onPairResult(publicKey, pin);
        }
    }

    public boolean verifyPin(Context context, String uuid, String pin) {
        // Needs a full decryption: with a wrong PIN the GCM tag check fails, so open returns null.
        return open(context, uuid, pin) != null;
    }

    /**
     * 以新 PIN 重新加密；onPairResult(证书 uuid, 新 PIN)，旧 PIN 不对时 uuid 为空
     */
    public void changePin(Context context, String uuid, String oldPin, String newPin) {
        String code = "";
        PrivateKey key = open(context, uuid, oldPin);
        if (key != null) {
            try {
                // Overwrites the uuid's file in place with a fresh salt and IV under the new PIN.
                write(keyFile(context, uuid), key, newPin);
                // Set only after the write succeeds, so an empty code covers both a wrong old PIN
                // and a failed write.
                code = uuid;
            } catch (GeneralSecurityException | IOException | JSONException e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onPairResult(code, newPin);
        }
    }

    /**
     * 以证书 uuid 的私钥对 data（UTF-8）签名，digest 为摘要算法，空时 SHA256；
     * onResult(签名 Base64)，PIN 错误或没有密钥时为 null
     */
    public void signWithPin(Context context, String uuid, String pin, String data, String digest) {
        // Null is reported for a missing key, a wrong PIN, null data or a signing error alike.
        String signed = null;
        PrivateKey key = open(context, uuid, pin);
        if (key != null && data != null) {
            try {
                // Example: digest "SHA256" with an RSA key gives "SHA256withRSA"; with an EC key
                // it gives "SHA256withECDSA". The digest must be a JCA prefix such as "SHA1",
                // otherwise getInstance throws and null is reported.
                String algorithm = (TextFileUtils.isEmpty(digest) ? "SHA256" : digest)
                        + ("RSA".equals(key.getAlgorithm()) ? "withRSA" : "withECDSA");
                Signature signature = Signature.getInstance(algorithm);
                signature.initSign(key);
                // The UTF-8 bytes of the text are signed, not a decoded hash.
                signature.update(data.getBytes(StandardCharsets.UTF_8));
                signed = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onResult(signed);
        }
    }

    private static KeyPair newKeyPair(int certType) throws GeneralSecurityException {
        KeyPairGenerator generator;
        // Type 0 gets RSA 2048; every other value gets EC on secp256r1.
        if (certType == 0) {
            generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
        } else {
            generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
        }
        return generator.generateKeyPair();
    }

    private static File keyDir(Context context) {
        return new File(context.getFilesDir(), DIR);
    }

    private static File keyFile(Context context, String name) {
        return new File(keyDir(context), name + ".key");
    }

    private static void write(File file, PrivateKey key, String pin) throws GeneralSecurityException, IOException, JSONException {
        // A new random 16-byte salt and 12-byte IV on each write, so re-encrypting under the same
        // PIN never reuses a key and IV pair in GCM.
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[16];
        byte[] iv = new byte[12];
        random.nextBytes(salt);
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A 128-bit GCM tag authenticates the ciphertext; that tag is what turns a wrong PIN into
        // a decryption failure.
        cipher.init(Cipher.ENCRYPT_MODE, pinKey(pin, salt), new GCMParameterSpec(128, iv));
        JSONObject json = new JSONObject();
        // Saved so open knows which KeyFactory ("RSA" or "EC") parses the decrypted bytes.
        json.put("alg", key.getAlgorithm());
        json.put("salt", Base64.encodeToString(salt, Base64.NO_WRAP));
        json.put("iv", Base64.encodeToString(iv, Base64.NO_WRAP));
        json.put("key", Base64.encodeToString(cipher.doFinal(key.getEncoded()), Base64.NO_WRAP));
        // Files.write creates or truncates the file, so the old content is replaced whole.
        Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 以 pin 解开证书 uuid 的私钥；没有密钥或 PIN 错误时为 null
     */
    private static PrivateKey open(Context context, String uuid, String pin) {
        // The null check keeps pinKey from throwing on pin.toCharArray().
        if (!hasKey(context, uuid) || pin == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(keyFile(context, uuid).toPath()), StandardCharsets.UTF_8));
            byte[] salt = Base64.decode(json.getString("salt"), Base64.NO_WRAP);
            byte[] iv = Base64.decode(json.getString("iv"), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Salt and IV come from the file, so decryption derives the same AES key as the write
            // that produced it.
            cipher.init(Cipher.DECRYPT_MODE, pinKey(pin, salt), new GCMParameterSpec(128, iv));
            byte[] encoded = cipher.doFinal(Base64.decode(json.getString("key"), Base64.NO_WRAP));
            // The decrypted bytes are the key's PKCS#8 encoding, as produced by getEncoded in
            // write.
            return KeyFactory.getInstance(json.getString("alg")).generatePrivate(new PKCS8EncodedKeySpec(encoded));
        } catch (GeneralSecurityException | IOException | JSONException e) {
            return null;
        }
    }

    private static SecretKeySpec pinKey(String pin, byte[] salt) throws GeneralSecurityException {
        // 256-bit output, so the derived key is AES-256; salt must be the same bytes on write and
        // open.
        PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), salt, ITERATIONS, 256);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    /**
     * onPairResult carries generateKeys' (public key, pin) or changePin's (uuid, new PIN);
     * onResult carries signWithPin's signature or null.
     */
    public interface KeyCallback {
        void onResult(String result);

        void onPairResult(String first, String second);
    }
}
