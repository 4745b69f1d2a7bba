/*
 * Serves as the JavaScript bridge of a web view. The page sends one JSON message to
 * callNativeHandler: its handlerName selects a native action, and its data carries that action's
 * arguments, usually as nested JSON text. The actions open activities, go back or close the
 * hosting screen, preview images, share a link, report an article or toggle the blocking of a
 * user, and blocking updates both the Rong IM blacklist and the server. Work that touches the web
 * view or the UI is posted to the UI thread. Several branches cast the stored context to Activity,
 * so the bridge must be built with one.
 */
package com.welrelin.banban.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.welrelin.banban.activity.AuthenticationCenterActivity;
import com.welrelin.banban.activity.PersonalDataActivity;
import com.welrelin.banban.activity.ReportActivity;
import com.welrelin.banban.activity.WebViewActivity;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.AuthenticationResultBean;
import com.welrelin.banban.bean.QueryCollocationBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.ImageShowDialog;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.ShareUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.tencent.smtt.sdk.WebView;

import io.rong.imlib.RongIMClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsInterface {
    private String TAG = JsInterface.class.getSimpleName();
    /**
     * Used as a plain Context and, in several handlers, cast to Activity or WebViewActivity.
     */
    private Context mContext;
    /**
     * Target for page navigation and for replies sent back through loadUrl.
     */
    private WebView webView;

    public JsInterface(Context mContext, WebView webView) {
        this.mContext = mContext;
        this.webView = webView;

    }

    /**
     * Called from page JavaScript with a JSON string holding handlerName, data and callbackId. The
     * chain of comparisons runs the first matching branch and silently ignores unknown names. bean
     * is used without a null check, so jsStr must parse to an object.
     */
    @JavascriptInterface
    public void callNativeHandler(String jsStr) {
        JsInnerInterfaceBean bean = JsonUtil.parseJson(jsStr,
                JsInnerInterfaceBean.class);
        if ("getNativeInitData".equals(bean.getHandlerName())) {
            getNativeInitData(bean);
        } else if ("checkLogin".equals(bean.getHandlerName())) {
            // checkLogin is answered by logging the user out through UIHelper.logout.
            UIHelper.logout(mContext);
        } else if ("headerWebReturnNative".equals(bean.getHandlerName())) {
            //手机返回事件
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so the web view is touched on the UI thread. With no page history the
                    // hosting Activity is finished; otherwise the web view steps back one page.
                    if (!webView.canGoBack()) {
                        ((Activity) mContext).finish();
                    } else {
                        webView.goBack();
                    }
                }
            });
        } else if ("headerWebReleaseReturnNative".equals(bean.getHandlerName())) {
            //手机发布页面返回事件
            Intent intent = new Intent();
            ((Activity) mContext).setResult(2001, intent);
            ((Activity) mContext).finish();
        } else if ("openNativeUploadImg".equals(bean.getHandlerName())) {
            //上传图片
            if (mContext instanceof WebViewActivity) {
                // Only a WebViewActivity host can open the album; any other host ignores
                // openNativeUploadImg.
                WebViewActivity webViewActivity = (WebViewActivity) mContext;
                webViewActivity.goAlbum();
            }
        } else if ("openNativeImgPreviewer".equals(bean.getHandlerName())) {
            //图片预览
            try {
                // data is JSON such as {"imgListStr":"a.jpg,b.jpg","currentImg":"1"}, which yields
                // a two-item list opened at index 1.
                JSONObject jsonObject = new JSONObject(bean.getData());
                final List<String> dataList = new ArrayList<>();
                int currentIndex = 0;
                if (jsonObject.has("imgListStr") && !StringUtil.isNull(jsonObject.getString("imgListStr"))) {
                    String imgListStr = jsonObject.getString("imgListStr");
                    //说明是多张
                    if (imgListStr.contains(",")) {
                        // split drops trailing empty strings, so "a.jpg,b.jpg," still gives two
                        // entries, while ",a.jpg" gives an empty first entry.
                        String[] imgStr = imgListStr.split(",");
                        for (int i = 0; i < imgStr.length; i++) {
                            dataList.add(imgStr[i]);
                        }
                    } else {
                        dataList.add(imgListStr);
                    }
                }
                if (jsonObject.has("currentImg")) {
                    // currentImg arrives as a string. A non-numeric value makes parseInt throw;
                    // the catch below absorbs it, so no preview opens.
                    currentIndex = Integer.parseInt(jsonObject.getString("currentImg"));
                }

                // Copied into a final local so the Runnable below can capture it.
                final int finalCurrentIndex = currentIndex;
                if (mContext instanceof WebViewActivity) {
                    ((WebViewActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Created inside runOnUiThread because dialogs must be built on the UI
                            // thread; hosts other than WebViewActivity get no preview.
                            ImageShowDialog imageShowDialog = new ImageShowDialog((Activity) mContext);
                            imageShowDialog.showUrls(dataList, finalCurrentIndex);
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("openNativeUrl".equals(bean.getHandlerName())) {
            if (!StringUtil.isNull(bean.getData())) {
                Bundle webBundle = new Bundle();
                // Here data is the plain URL string, passed under the key url to a new
                // WebViewActivity.
                webBundle.putString("url", bean.getData());
                UIHelper.startNewActivity(mContext, WebViewActivity.class, webBundle);
            }
        } else if ("openNativeSwitch".equals(bean.getHandlerName())) {
            if (StringUtil.isNull(bean.getData())) {
                return;
            }
            // Only "index" and "my" are handled, passing 0 and 4 to goHome; any other value does
            // nothing.
            if ("index".equals(bean.getData())) {
                UIHelper.goHome(mContext, 0);
            } else if ("my".equals(bean.getData())) {
                UIHelper.goHome(mContext, 4);
            }
        } else if ("getNativeUserMsg".equals(bean.getHandlerName())) {
            //跳转个人首页
            if (!StringUtil.isNull(bean.getData())) {
                try {
                    JSONObject jsonObject = new JSONObject(bean.getData());
                    Bundle bundle = new Bundle();
                    QueryCollocationBean queryCollocationBean = new QueryCollocationBean();
                    // Each field is set only when its key is present and non-empty, so a message
                    // with just ownerId opens the profile with no name set.
                    if (jsonObject.has("ownerId") && !StringUtil.isNull(jsonObject.getString("ownerId"))) {
                        queryCollocationBean.setId(jsonObject.getString("ownerId"));
                    }
                    if (jsonObject.has("ownerName") && !StringUtil.isNull(jsonObject.getString("ownerName"))) {
                        queryCollocationBean.setName(jsonObject.getString("ownerName"));
                    }
                    // The bean is stored under queryCollocationBean, the key PersonalDataActivity
                    // is started with.
                    bundle.putSerializable("queryCollocationBean", queryCollocationBean);
                    UIHelper.startNewActivity(mContext, PersonalDataActivity.class, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("openNativeShareDetail".equals(bean.getHandlerName())) {
            //分享搭配
            if (!StringUtil.isNull(bean.getData())) {
                try {
                    JSONObject jsonObject = new JSONObject(bean.getData());
                    String documentId = null, title = null, des = null, img = null;
                    if (jsonObject.has("documentId") && !StringUtil.isNull(jsonObject.getString("documentId"))) {
                        documentId = jsonObject.getString("documentId");
                    }
                    if (jsonObject.has("title") && !StringUtil.isNull(jsonObject.getString("title"))) {
                        title = jsonObject.getString("title");
                    }
                    if (jsonObject.has("des") && !StringUtil.isNull(jsonObject.getString("des"))) {
                        des = jsonObject.getString("des");
                    }
                    if (jsonObject.has("img") && !StringUtil.isNull(jsonObject.getString("img"))) {
                        img = jsonObject.getString("img");
                    }
                    ShareUtil shareUtil = new ShareUtil(mContext);
                    // The share link is DRESSCOLLOCATION_DETAIL + documentId + "/share"; for
                    // documentId "42" it ends in "42/share".
                    shareUtil.shareLink(des, title, AppConfig.DRESSCOLLOCATION_DETAIL + documentId + "/share", img);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("webAuthenticationSubmit".equals(bean.getHandlerName())) {
            //跳转身份认证
            UIHelper.startNewActivity(mContext, AuthenticationCenterActivity.class);
        } else if ("openNativeIBlocked".equals(bean.getHandlerName())) {
            //屏蔽
            if (!StringUtil.isNull(bean.getData())) {
                try {
                    JSONObject jsonObject = new JSONObject(bean.getData());
                    String customerId = null, isBlocked = null;
                    if (jsonObject.has("customerId") && !StringUtil.isNull(jsonObject.getString("customerId"))) {
                        customerId = jsonObject.getString("customerId");
                    }
                    if (jsonObject.has("isBlocked") && !StringUtil.isNull(jsonObject.getString("isBlocked"))) {
                        isBlocked = jsonObject.getString("isBlocked");
                    }
                    // The action is the reverse of isBlocked: ENUM_VALUE_YES unblocks, and any
                    // other value, including a missing key, blocks.
                    if (AppConfig.ENUM_VALUE_YES.equals(isBlocked)) {
                        removeFromBlacklist(customerId);
                    } else {
                        addToBlacklist(customerId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if ("openNativeReport".equals(bean.getHandlerName())) {
            if (!StringUtil.isNull(bean.getData())) {
                try {
                    JSONObject jsonObject = new JSONObject(bean.getData());
                    String documentId = null;
                    if (jsonObject.has("documentId") && !StringUtil.isNull(jsonObject.getString("documentId"))) {
                        documentId = jsonObject.getString("documentId");
                    }
                    // documentId stays null when the key is missing or empty, and it is still
                    // passed on to the report screen.
                    reportArticle(documentId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 获取身份认证结果页
     */
    private void getAuthenticationCenterResult(final Context mContext) {
        // The mContext parameter shadows the field, so the caller's context is used throughout
        // this request.
        JsonObject jsonObject = new JsonObject();
        // GETs AUTHENTICATION_HOMEPAGE with an empty body. On success the data string is parsed
        // into AuthenticationResultBean and handed to AuthenticationCenterActivity, and on failure
        // the server message is toasted. An empty success does nothing.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.AUTHENTICATION_HOMEPAGE, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                try {
                    //接口返回
                    AuthenticationResultBean authenticationResultBean = JsonUtil.parseJson(data, AuthenticationResultBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("authenticationResultBean", authenticationResultBean);
                    UIHelper.startNewActivity(mContext, AuthenticationCenterActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    /**
     * 文章举报
     */
    private void reportArticle(final String releateId) {
        Bundle bundle = new Bundle();
        // ReportActivity receives its title, the page type "dressCollocation" and the article id
        // under relateId, which may be null.
        bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "文章举报");
        bundle.putString(AppConfig.ENUM_PAGE_TYPE, "dressCollocation");
        bundle.putString("relateId", releateId);
        UIHelper.startNewActivity(mContext, ReportActivity.class, bundle);
    }

    /**
     * 屏蔽取消屏蔽人
     *
     * @param flag            true 屏蔽 false 不屏蔽
     * @param userId          用户id
     * @param isSecondRequest 是否是发过第二次请求
     */
    private void blockOrUnBlockUser(final boolean flag, final String userId, final boolean isSecondRequest) {
        String url;
        // flag picks the endpoint, and the user id is appended directly to its path, e.g.
        // CUSTOMERCOMPLAINT_BLOCK + "42".
        if (flag) {
            //屏蔽
            url = AppConfig.CUSTOMERCOMPLAINT_BLOCK;
        } else {
            //取消屏蔽
            url = AppConfig.CUSTOMERCOMPLAINT_UNBLOCK;
        }
        JsonObject jsonObject = new JsonObject();
        // Success and empty success are ignored; only a failure matters, because it drives the
        // retry below.
        ApiClient.sendRequest(false, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, url + userId, jsonObject, new ApiHanlder() {

            @Override
            public void onSuccess(String code, String message, String data) {

            }

            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {
                // A failed first attempt is retried with isSecondRequest set to
                // AppConfig.ENUM_TRUE. A failure with isSecondRequest true is dropped, so when
                // ENUM_TRUE is true at most two requests are sent.
                if (!isSecondRequest) {
                    //不是第二次 屏蔽失败再请求一次
                    blockOrUnBlockUser(flag, userId, AppConfig.ENUM_TRUE);
                }
            }
        });
    }

    /**
     * 屏蔽
     */
    public void addToBlacklist(final String userId) {
        // Both callbacks finish the hosting Activity, so the screen closes whether or not the IM
        // blacklist update succeeds, and only success shows a toast. The server request below is
        // sent at once, without waiting for either callback.
        RongIMClient.getInstance().addToBlacklist(userId, new RongIMClient.OperationCallback() {

            @Override
            public void onSuccess() {
                ToastUtil.showToast(mContext, "屏蔽成功");
                ((Activity) mContext).finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ((Activity) mContext).finish();
            }
        });
        //添加后请求屏蔽的api
        blockOrUnBlockUser(AppConfig.ENUM_TRUE, userId, AppConfig.ENUM_FALSE);
    }

    /**
     * 取消屏蔽
     */
    public void removeFromBlacklist(final String userId) {
        // Mirrors addToBlacklist: the IM blacklist entry is removed, the Activity finishes on
        // either outcome, and the server unblock request is sent without waiting.
        RongIMClient.getInstance().removeFromBlacklist(userId, new RongIMClient.OperationCallback() {

            @Override
            public void onSuccess() {
                ToastUtil.showToast(mContext, "取消屏蔽成功");
                ((Activity) mContext).finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ((Activity) mContext).finish();
            }
        });
        //移除后请求取消屏蔽的api
        blockOrUnBlockUser(AppConfig.ENUM_FALSE, userId, AppConfig.ENUM_FALSE);
    }


    /**
     * 获取原生初始化数据
     *
     * @param bean
     */
    private void getNativeInitData(JsInnerInterfaceBean bean) {
        // Builds the reply {"handlerName": ..., "data": ...}. data holds the inner object
        // serialized to a string, so the page must parse it a second time.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("handlerName", bean.getHandlerName());
        JsonObject json = new JsonObject();
        json.addProperty("token", DresselpApp.getInstance().getAppToken());
        // customerId and sex are added only when user info is present; a logged-out user gets just
        // token and appTypePlatform.
        if (DresselpApp.getInstance().getUserInfo() != null) {
            json.addProperty("customerId", DresselpApp.getInstance().getUserInfo().getId());
            json.addProperty("sex", DresselpApp.getInstance().getUserInfo().getSex());
        }
        json.addProperty("appTypePlatform", "android_dresselp");
        jsonObject.addProperty("data", json.toString());
        // The reply is sent only when callbackId is non-empty, and it carries handlerName and data
        // only.
        if (!StringUtil.isNull(bean.getCallbackId())) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so that loadUrl runs on the UI thread; the outer object's toString is
                    // inlined as the argument to JSBridge.handleMessageFromNative.
                    webView.loadUrl("javascript:JSBridge.handleMessageFromNative(" + jsonObject + ")");
                }
            });
        }
    }

    /**
     * js回调内部类
     */
    private class JsInnerInterfaceBean implements Serializable {
        /**
         * Fields mirror the message keys: handlerName selects the branch, data holds its argument
         * text, and callbackId decides whether getNativeInitData replies.
         */
        private String handlerName;
        private String data;
        private String callbackId;

        public String getHandlerName() {
            return handlerName;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getCallbackId() {
            return callbackId;
        }

        public void setCallbackId(String callbackId) {
            this.callbackId = callbackId;
        }
    }


}
