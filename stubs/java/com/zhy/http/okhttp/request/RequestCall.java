/* Stand-in for the okhttputils 2.6.x library (com.zhy.http.okhttp), written for this app on OkHttp 3: only the members the app calls. */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request ready to go: optional per-call timeouts, then execute(callback) sends it on
 * OkHttp's dispatcher threads and hands the outcome to the callback on the main thread.
 */
public class RequestCall {

    private final OkHttpRequest okHttpRequest;
    private Call call;
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public Call buildCall() {
        Request request = okHttpRequest.generateRequest();
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0) {
                builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            if (connTimeOut > 0) {
                builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        call = client.newCall(request);
        return call;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Sends the request asynchronously. A non-2xx status, a transport failure or a parse failure
     * ends in callback.onError; otherwise callback.onResponse gets the parsed body. Both run on
     * the main thread, and exactly one of them runs per call.
     */
    public <T> void execute(final Callback<T> callback) {
        final int id = okHttpRequest.getId();
        final Callback<T> cb = callback != null ? callback : Callback.<T>empty();
        try {
            buildCall();
        } catch (final RuntimeException e) {
            deliverError(null, e, cb, id);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e, cb, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        deliverError(call, new IOException("Canceled!"), cb, id);
                        return;
                    }
                    if (!cb.validateReponse(response, id)) {
                        deliverError(call, new IOException("request failed , reponse's code is : " + response.code()), cb, id);
                        return;
                    }
                    T result = cb.parseNetworkResponse(response, id);
                    deliverSuccess(result, cb, id);
                } catch (Exception e) {
                    deliverError(call, e, cb, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static <T> void deliverError(final Call call, final Exception e, final Callback<T> cb, final int id) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                cb.onError(call, e, id);
                cb.onAfter(id);
            }
        });
    }

    private static <T> void deliverSuccess(final T result, final Callback<T> cb, final int id) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                cb.onResponse(result, id);
                cb.onAfter(id);
            }
        });
    }
}
