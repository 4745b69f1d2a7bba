/* Stand-in for the okhttputils 2.6.x library (com.zhy.http.okhttp), written for this app on OkHttp 3: only the members the app calls. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the outcome of one request on the main thread. parseNetworkResponse runs on the
 * OkHttp worker thread.
 */
public abstract class Callback<T> {

    /** True when the response counts as a success (2xx by default). */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /** Runs after onError or onResponse. */
    public void onAfter(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** A callback that ignores the outcome, for execute(null). */
    public static <T> Callback<T> empty() {
        return new Callback<T>() {
            @Override
            public T parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(T response, int id) {
            }
        };
    }
}
