/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using one key and IV held
 * by a lazily created shared instance; ciphertext travels as Base64 text through Base64Codec.
 */
package com.bradanex.android.common.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    /**
     * The key's byte length selects the AES key size, so it must stay 16, 24 or 32 bytes.
     */
    private String aesKey = "AES_KEY_16_CHARS";// AES加密密钥
    /**
     * CBC mode needs exactly 16 IV bytes.
     */
    private String aesIv = "AES_IV_16_CHARS_"; // 向量
    private static AesCrypto instance = null;

    private AesCrypto() {
    }

    public static AesCrypto getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new AesCrypto();
            return instance;
        }
        return instance;
    }

    /**
     * 解密
     */
    public String decrypt(String value) throws Exception {
        // Stays null if any step below throws, because the catch swallows the exception.
        String result = null;
        try {
            // Maps URL-safe Base64 characters back to '+' and '/' before decoding, so "ab-_"
            // becomes "ab+/".
            value = value.replace('-','+');
            value = value.replace('_','/');
            byte[] raw = aesKey.getBytes("ASCII");
            SecretKeySpec skey = new SecretKeySpec(raw, "AES");
            //使用CBC模式，需要一个向量iv
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(aesIv.getBytes()));
            result = new String((cipher.doFinal(Base64Codec.decode(value))), "utf-8");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 加密
     */
    public String encrypt(String value) throws Exception {
        Cipher cip = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = aesKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        //使用CBC模式，需要一个向量iv
        cip.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(aesIv.getBytes()));
        // Padding rounds the UTF-8 bytes up to a multiple of 16, so 5 ASCII characters encrypt to
        // 16 bytes before Base64 encoding.
        return Base64Codec.encode(cip.doFinal(value.getBytes("utf-8")));
    }

}
