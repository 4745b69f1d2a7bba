package com.welrelin.banban.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class VerifyUtil {

    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");

    /**
     * 密码格式：6-16 位字母或数字
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * 是否为数字。Only digit strings that also fit an int pass, so callers can Integer.parseInt
     * the value right after.
     */
    public static boolean isNumeric(String str) {
        if (str == null || !NUMERIC.matcher(str).matches()) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 密码格式是否正确（6-16 位字母或数字）
     */
    public static boolean isPasswordFormat(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
