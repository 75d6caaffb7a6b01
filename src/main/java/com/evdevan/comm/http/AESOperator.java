/*
 * Encrypts strings with AES in CBC mode and returns Base64 ciphertext, and can decrypt it again.
 * It uses either a key and IV passed in by the caller or the fixed key and IV held by the
 * instance. The instance methods differ only in the padding name, the Base64 flags and whether the
 * result is URL-encoded, so the receiving side has to decode the matching variant. decrypt reads
 * encryptCms output directly, but output from encrypt has to be URL-decoded first. encodeBytes is
 * a separate byte-to-letter encoder.
 */
package com.evdevan.comm.http;

import android.util.Base64;

import com.apkfuns.logutils.LogUtils;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESOperator{

  /*秘钥*/
  private String sKey = "YOUR_AES_KEY_16B";
  /**
   * Together with sKey, this field supplies the key and IV for every instance method, and each
   * must give exactly 16 bytes, the size AES-128 keys and CBC IVs need.
   */
  private String ivParameter = "YOUR_AES_IV_16BY";
  private static AESOperator instance = null;

  private AESOperator() {

  }

  /**
   * Creates the instance on the first call and returns the same one afterwards; the constructor is
   * private, so this is the only way to obtain one.
   */
  public static AESOperator getInstance(){
    if(instance == null){
      instance  = new AESOperator();
    }
    return instance;
  }


  /**
   * 加密
   *
   * @param sSrc 密码原文
   * @param sKey 密码秘钥16位
   * @return 返回Base64字符串
   * @throws Exception exception
   */
  public static String Encrypt(String sSrc, String sKey, String siv) throws Exception {
    // Returns null instead of throwing when the key is missing or is not 16 characters; a
    // 15-character key, for example, returns null before any cipher work starts.
    if (sKey == null) {
      return null;
    }
    if (sKey.length() != 16) {
      return null;
    }
    // getBytes uses the platform default charset here, so a 16-character key gives 16 bytes only
    // if every character encodes to a single byte.
    byte[] raw = sKey.getBytes();
    SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    /* 注意加密方式,此处CBC方式需要向量 */
    IvParameterSpec iv = new IvParameterSpec(siv.getBytes());

    // 使用哪个向量
    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
    // The plaintext is UTF-8 encoded, and PKCS5 padding always adds 1 to 16 bytes, so a 5-byte
    // input becomes one 16-byte block and a 16-byte input becomes two.
    byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
    // Base64.DEFAULT wraps long lines and ends with a newline, and the ciphertext is written to
    // the debug log before it is returned.
    String s = new String(Base64.encode(encrypted, Base64.DEFAULT));
    LogUtils.d(s);
    return s;

  }



  /**
   * Encrypts with the instance key and IV and returns line-wrapped Base64, which is the form
   * decrypt reads directly.
   */
  public  String encryptCms(String content) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    byte[] raw = sKey.getBytes();
    SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
    /*注意加密方式,此处CBC方式需要向量*/
    IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());

    //使用哪个向量
    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
    byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));
    return new String(Base64.encode(encrypted, Base64.DEFAULT), "UTF-8");
  }

  //    加密密码
  public  String encrypt(String content) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    byte[] raw = sKey.getBytes();
    SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
    /*注意加密方式,此处CBC方式需要向量*/
    IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());

    //使用哪个向量
    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
    byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));
    // Same steps as encryptCms, followed by URL encoding, so '+', '/', '=' and the newlines become
    // percent escapes.
    return URLEncoder.encode(new String(Base64.encode(encrypted, Base64.DEFAULT), "UTF-8"), "utf-8");
  }

  public  String encryptByS7(String content) throws Exception {
    // For AES's 16-byte block, PKCS7 and PKCS5 padding produce the same bytes; the output differs
    // from encryptCms only because NO_WRAP Base64 has no line breaks.
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    byte[] raw = sKey.getBytes();
    SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
    /*注意加密方式,此处CBC方式需要向量*/
    IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());

    //使用哪个向量
    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
    byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));
    return new String(Base64.encode(encrypted, Base64.NO_WRAP), "UTF-8");
  }

  public  String decrypt(String content) throws Exception {
    try {
      // The key bytes come from ASCII here but from the default charset in the encrypt methods,
      // and the two agree while the key is plain ASCII.
      byte[] raw = sKey.getBytes("ASCII");
      SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
      cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
      // Any failure here, such as bad Base64, the wrong key or bad padding, is caught below and
      // returned as null instead of an exception.
      byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
      return new String(decrypted, "utf-8");
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Turns each byte into two letters, high nibble first and then low nibble, each written as 'a'
   * plus its value 0 to 15; 0x3C, for example, gives "dm".
   */
  public static String encodeBytes(byte[] bytes) {
    StringBuffer strBuf = new StringBuffer();

    for (int i = 0; i < bytes.length; i++) {
      // The mask removes sign-extended bits, so a negative byte such as (byte)0xF1 still gives 15
      // ('p') for the high nibble and 1 ('b') for the low one.
      strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ('a')));
      strBuf.append((char) (((bytes[i]) & 0xF) + ('a')));
    }
    return strBuf.toString();
  }
}
