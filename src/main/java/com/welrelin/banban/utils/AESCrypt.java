package com.welrelin.banban.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密，用于本地保存的登录信息（SharedPreferences "Dresselp" 与 AppConfig 属性）。
 * <p>
 * AES/CBC/PKCS5Padding with a 256-bit key derived by SHA-256 from a fixed password and an all-zero
 * IV, so the same text always gives the same cipher text and values stored in an earlier run can
 * still be read. The cipher text is Base64 without line breaks, safe for preferences and
 * properties files.
 */
public class AESCrypt {

    private static final String PASSWORD = "welrelin.banban.local.store";
    private static final String CHARSET = "UTF-8";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public AESCrypt() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(PASSWORD.getBytes(CHARSET));
        byte[] keyBytes = digest.digest();
        key = new SecretKeySpec(keyBytes, "AES");
        iv = new IvParameterSpec(new byte[16]);
    }

    /**
     * 加密
     *
     * @param plainText 明文，null 按 "" 处理
     * @return Base64 密文
     */
    public String encrypt(String plainText) throws Exception {
        if (plainText == null) {
            plainText = "";
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encrypted = cipher.doFinal(plainText.getBytes(CHARSET));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * 解密
     *
     * @param cipherText encrypt 得到的 Base64 密文
     * @return 明文。An empty or null value (nothing stored yet) gives ""; any other value that is
     * not valid cipher text throws.
     */
    public String decrypt(String cipherText) throws Exception {
        if (cipherText == null || cipherText.length() == 0) {
            return "";
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] decrypted = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(decrypted, CHARSET);
    }
}
