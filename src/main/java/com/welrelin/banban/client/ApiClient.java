/*
 * Sends HTTP requests to the backend through OkHttpUtils, routes each reply to an ApiHanlder, and
 * also wraps Glide image loading. sendRequest checks the context and network and may show the
 * activity's loading dialog. It then takes the POST path, which Base64-encodes the JSON body and
 * sends an md5 header, or the GET path. Both paths add token, version and device headers and
 * dismiss the dialog when the call ends. Both then pass the raw reply to processData, which parses
 * the JSON envelope and picks onSuccess, onSuccessEmpty or onFail from its code field.
 */
package com.welrelin.banban.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.activity.BaseActivity;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.VersionCheckBean;
import com.welrelin.banban.utils.AppUtil;
import com.welrelin.banban.utils.Base64Encoder;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.Logger;
import com.welrelin.banban.utils.MD5Util;
import com.welrelin.banban.utils.NetWorkUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.CircleTransform;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    private static String TAG = ApiClient.class.getSimpleName();
    private static final String CODE="code";
    private static final String DATA="data";
    private static final String MESSAGE="message";
    /**
     * CODE_2 is produced locally when no network is available, and CODE_01 for transport failures
     * and for empty or unparseable replies. CODE_02 is a server code that triggers logout in
     * processData.
     */
    public static final String CODE_2="2";
    public static final String CODE_01="-1";
    public static final String CODE_02="-2";

    /**
     * A null context returns with no callback at all, so apiHanlder never hears back. A failed
     * network check calls onFail(CODE_2, …) at once, before any dialog is shown. The process flag
     * only decides whether the dialog is shown; the response callbacks dismiss it whenever the
     * context is a BaseActivity.
     */
    public static void sendRequest(boolean process,final Context context, String requestMethod, final String url, JsonObject jsonObject, final ApiHanlder apiHanlder) {
        if (context == null) {
            return;
        } else if (!NetWorkUtil.networkCanUse(context)) {
            apiHanlder.onFail(CODE_2, context.getResources().getString(R.string.network_is_not_available));
        } else {
            if(process){
                if (context instanceof BaseActivity) {
                    ((BaseActivity)context).showLoadingDialog();
                }
            }
            // requestMethod is matched with equals against the AppConfig constants. Any other
            // value, PUT included, sends nothing, calls no handler and closes the loading dialog.
            if (AppConfig.HTTP_REQUEST_TYPE_POST.equals(requestMethod)) {
                createPostOKHttp(process, context, url, jsonObject, apiHanlder);
            } else if (AppConfig.HTTP_REQUEST_TYPE_GET.equals(requestMethod)) {
                createGetOKHttp(process,context, url, apiHanlder);

            } else if (process && context instanceof BaseActivity) {
                // PUT 请求不做处理
                ((BaseActivity)context).dismissLoadingDialog();
            }
        }
    }

    /**
     * 请求体经 Base64 编码后以 POST 发送
     */
    private static void createPostOKHttp(boolean process, final Context context, final String url, final JsonObject jsonObject, final ApiHanlder apiHanlder) {
        // The logged md5 is taken over the raw JSON text, while the md5 header below covers the
        // Base64-encoded body, so the two values differ.
        Logger.e(TAG, jsonObject + "\nurl=" + AppConfig.BASE_URL + url +
                "\nmd5=" + MD5Util.getRequestBodyMD5(jsonObject.toString()) +
                "\nappBuild=" + AppUtil.getInnerVersion(context));
        // The body sent is the Base64 text of the JSON, and the md5 header is derived from that
        // same encoded string, so changing the encoding changes the header too.
        String body= Base64Encoder.encode(jsonObject.toString());
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(AppConfig.BASE_URL + url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("md5", MD5Util.getRequestBodyMD5(body))
                .addHeader("token", DresselpApp.getInstance().getAppToken())
                .addHeader("version", AppUtil.getInnerVersion(context)+"")
                .addHeader("device", "android");

                // Whatever StringUtil.isEmpty reports as empty is sent as an empty string. Each of
                // the connect, read and write timeouts is 10000 ms, that is 10 seconds.
                postStringBuilder.content(StringUtil.isEmpty(body)?"":body)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    // Any transport error becomes onFail(CODE_01, "请求失败") after the dialog is
                    // dismissed; the exception itself only reaches the log.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e(TAG, "Exception =" + e);
                        if (context instanceof BaseActivity) {
                            ((BaseActivity)context).dismissLoadingDialog();
                        }
                        apiHanlder.onFail(CODE_01,"请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity)context).dismissLoadingDialog();
                        }
                        processData(process, context, response, apiHanlder);
                    }
                });

    }

    private static void createGetOKHttp(boolean process,final Context context, final String url, final ApiHanlder apiHanlder) {
        Logger.e(TAG, AppConfig.BASE_URL + url);
        // GET sends no body, so its md5 header hashes a fixed string instead; the other headers
        // and the 10-second timeouts match the POST path.
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(AppConfig.BASE_URL + url)
                .addHeader("md5", MD5Util.getStringMD5("111111"))
                .addHeader("token", DresselpApp.getInstance().getAppToken())
                .addHeader("version", AppUtil.getInnerVersion(context) + "")
                .addHeader("device", "android");

        getBuilder.build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e(TAG, "Exception =" + e);
                        if (context instanceof BaseActivity) {
                            ((BaseActivity)context).dismissLoadingDialog();
                        }
                        apiHanlder.onFail(CODE_01,"请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity)context).dismissLoadingDialog();
                        }

                        processData(process, context, response, apiHanlder);

                    }
                });
    }

    /**
     * Expects a JSON object with a code, an optional message and optional data; getString coerces
     * a numeric code 0 to "0". Example: {"code":"0","data":{"id":1}} calls onSuccess("0", "",
     * "{\"id\":1}"), since data is passed on as raw text for the handler to parse.
     */
    private static void processData(boolean process, Context context, String response, final ApiHanlder apiHanlder) {
        // A reply that StringUtil.isNull reports as null yields onFail(CODE_01, "空数据") without any
        // parsing.
        if (StringUtil.isNull(response)) {
            apiHanlder.onFail(CODE_01, "空数据");
        } else {
            JSONObject result = null;
            // A parse failure is only printed; result stays null and the check below reports
            // onFail(CODE_01, "请求失败").
            try {
                result = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.e("ApiClient", "result=" + result);
            if (result == null) {
                apiHanlder.onFail(CODE_01, "请求失败");
                return;
            }
            String code="";
            String message="";
            String data="";
            // If code is absent, getString throws before message is read, so code and message both
            // stay empty and the default branch calls onFail("", "").
            try {
                code = result.getString(CODE);
                if (result.has(MESSAGE)) {
                    message = result.getString(MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (code) {
                // data starts as "" and getString never returns null, so onSuccess always receives
                // a non-null data string, even when the key is missing.
                case "0":
                    if (result.has(DATA)) {
                        try {
                            data = result.getString(DATA);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    apiHanlder.onSuccess(code, message,data);

                    break;
                case "1":
                    apiHanlder.onSuccessEmpty(code, message);
                    break;
                // The handler's onFail runs before UIHelper.logout is called.
                case CODE_02:
                    // 登录失效，退出登录
                    apiHanlder.onFail(code, message);
                    UIHelper.logout(context);
                    break;
                // Code 300 calls no handler method.
                case "300":

                    break;
                // An update prompt stands in for the handler call, and no ApiHanlder method runs
                // for -3. A missing or unparseable data field, or a null parse result, gives no
                // prompt either, and any exception is only printed.
                case "-3":
                    // 需要更新版本
                    if (result.has(DATA)) {
                        try {
                            data = result.getString(DATA);
                            VersionCheckBean versionCheckBean= JsonUtil.parseJson(data,VersionCheckBean.class);
                            if(versionCheckBean!=null){
                                UIHelper.showUpdate(context,versionCheckBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                // Every other code is passed to onFail together with the server's message.
                default:
                    apiHanlder.onFail(code, message);
                    break;
            }
        }
    }

    /**
     * Uses def as both placeholder and error image and runs the result through CircleTransform;
     * skipMemoryCache(false) leaves Glide's memory cache in use.
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url, int def) {
        Glide.with(context)
                .load(url)
                .placeholder(def)
                .error(def)
                .transform(new CircleTransform(context))
                .skipMemoryCache(false)
                .into(imageView);
    }

    public static void loadLocalImage(Context context, ImageView imageView, int def) {
        Glide.with(context)
                .load(def)
                .skipMemoryCache(false)
                .into(imageView);
    }

    public static void loadOriginalImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .placeholder( R.drawable.icon_default)
                .error(R.drawable.icon_default)
                .skipMemoryCache(false)
                .into(imageView);
    }

    public static void loadOriginalImage(Context context, ImageView imageView, String url, int def) {
        Glide.with(context)
                .load(url)
                .placeholder( def)
                .error(def)
                .skipMemoryCache(false)
                .into(imageView);
    }

    /**
     * Wraps the local path as a file Uri before loading; if the load fails, icon_default is shown
     * as the error image.
     */
    public static void loadFileImage(Context context, ImageView imageView, String path) {
        Glide.with(context)
                .load(Uri.fromFile(new File(path)))
                .placeholder(R.drawable.icon_default)
                .error(R.drawable.icon_default)
                .skipMemoryCache(false)
                .into(imageView);
    }

    /**
     * Decodes into a Bitmap and delivers it to the given SimpleTarget instead of an ImageView, so
     * the caller decides how to display it.
     */
    public static void  loadOriginalImage(Context context, String url, SimpleTarget<Bitmap> futureCallback){
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.icon_default)
                .error(R.drawable.icon_default)
                .skipMemoryCache(false)
                .into(futureCallback);
    }
}
