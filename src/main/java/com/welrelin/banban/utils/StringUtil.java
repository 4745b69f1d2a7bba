package com.welrelin.banban.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具
 * <p>
 * Money values from the server are integer amounts in fen (1/100 yuan) held in strings; the
 * formatPrice methods turn them into yuan text. Number text is always written with "." as the
 * decimal point, whatever the device locale, so callers can parse it back.
 */
public class StringUtil {

    private static final String DATE_FORMAT_1 = "yyyy-MM-dd HH:mm";

    /**
     * 是否为空：null、""、只有空白或 "null"（e.g. a null field joined with "" by the caller）
     */
    public static boolean isNull(String str) {
        if (str == null) {
            return true;
        }
        String s = str.trim();
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    /**
     * 是否为 null 或 ""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 返回 ""，否则去掉首尾空白
     */
    public static String trimNull(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * 价格：分转元，去掉末尾的 0，例如 "1250" → "12.5"，"5000" → "50"，"1" → "0.01"。
     * Text that is not a number is returned as it is.
     */
    public static String formatPrice(String fen) {
        BigDecimal yuan = fenToYuan(fen);
        if (yuan == null) {
            return fen;
        }
        if (yuan.signum() == 0) {
            return "0";
        }
        return yuan.stripTrailingZeros().toPlainString();
    }

    /**
     * 金额：分转元，保留两位小数，例如 "1250" → "12.50"，"0" → "0.00"。
     * Text that is not a number is returned as it is.
     */
    public static String formatPrice1(String fen) {
        BigDecimal yuan = fenToYuan(fen);
        if (yuan == null) {
            return fen;
        }
        return yuan.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 四舍五入取整，例如 1439.6 → "1440"。Throws NumberFormatException for NaN or infinity.
     */
    public static String formatStr(double value) {
        return round(value, 0);
    }

    /**
     * 保留一位小数（四舍五入），例如 4.56 → "4.6"，5 → "5.0"
     */
    public static String formatStr1(double value) {
        return round(value, 1);
    }

    /**
     * 保留一位小数（四舍五入），例如 "4.56" → "4.6"。Text that is not a number is returned as it
     * is, and null as "".
     */
    public static String formatStr1(String value) {
        if (isNull(value)) {
            return "";
        }
        try {
            return formatStr1(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * 当前时间，格式 "yyyy-MM-dd HH:mm"
     */
    public static String getStringDate() {
        return new SimpleDateFormat(DATE_FORMAT_1, Locale.getDefault()).format(new Date());
    }

    /**
     * 当前时间往前 years 年，格式 "yyyy-MM-dd HH:mm"
     */
    public static String getYearBefore(int years) {
        return getYearOffset(-years);
    }

    /**
     * 当前时间往后 years 年，格式 "yyyy-MM-dd HH:mm"
     */
    public static String getYearAfter(int years) {
        return getYearOffset(years);
    }

    private static String getYearOffset(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return new SimpleDateFormat(DATE_FORMAT_1, Locale.getDefault()).format(calendar.getTime());
    }

    private static BigDecimal fenToYuan(String fen) {
        if (isNull(fen)) {
            return null;
        }
        try {
            return new BigDecimal(fen.trim()).divide(new BigDecimal(100));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String round(double value, int scale) {
        // Double.toString keeps the shortest decimal form, so 12.34 * 100 (1233.9999999999998)
        // rounds to 1234.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
