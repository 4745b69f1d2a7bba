/*
 * Callback contract for ApiClient: one method each for success with data, success without data,
 * and failure.
 */
package com.welrelin.banban.client;

/**
 * 回调
 */
public abstract class ApiHanlder {

    public abstract void onSuccess(String code, String msg, String data);

    public abstract void onSuccessEmpty(String code, String msg);

    public abstract void onFail(String code, String msg);


}
