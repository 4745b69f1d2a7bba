/*
 * Picks the resultStatus and memo entries out of a raw payment-result map, leaving both null when
 * the map is null or lacks them.
 */
package com.welrelin.banban.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class AliPayResult {

    private String resultStatus;  //9000 支付成功
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        // Keys other than these two are ignored, and each value is copied as is, so a key present
        // with a null value still yields null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
