/*
 * Tests a string against one fixed 11-digit mobile-number pattern.
 */
package com.welrelin.banban.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class Validator {

    /**
     * 手机号：11 位数字，1 开头，第二位 3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为手机号
     */
    public static boolean isMobile(String mobile) {
        // Null gives false; matches() needs the whole string, so "13800000000" passes but
        // "12800000000" fails.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
