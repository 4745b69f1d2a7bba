package com.welrelin.banban.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编码
 */
public class Base64Encoder {

    /**
     * 将字符串的 UTF-8 字节编码为 Base64。The result is one line (standard alphabet with "="
     * padding, no line breaks), because it is sent as the whole POST body. A null input gives "".
     */
    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
