/*
 * Shows a MyWebView page whose address comes from the "url" entry of the "bun_key" bundle extra,
 * and links that page to native image picking and upload. onCreate binds the views and reads the
 * url; init then styles the status bar and loads the page, and onResume sends native init data to
 * the page whenever an app token is set. goAlbum opens a one-image picker with request code 1005,
 * and onActivityResult passes the picked path to uploadImage. Its callbacks update the progress
 * dialog, send the uploaded key and the image size to the page through uploadSuccess, or hide the
 * page's loading indicator if the upload fails.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.client.OSSClient;
import com.welrelin.banban.dialog.CustomProgressDialog;
import com.welrelin.banban.utils.GlobalHandler;
import com.welrelin.banban.utils.ResUtil;
import com.welrelin.banban.utils.StatusBar.StatusBarUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.MyWebView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends BaseActivity {
    /**
     * The activity itself, used as the context for the picker, the upload, path lookups and the
     * share release in onDestroy.
     */
    private Context mContext = this;
    @BindView(R.id.myWebView)
    MyWebView webView;
    @BindView(R.id.web_ll)
    LinearLayout webLl;
    private String url;
    private GlobalHandler handler;
    private static final String TAG = WebViewActivity.class.getSimpleName();
    private int uploadCount = 0;
    private int selImageCount = 0;
    private List<String> selImageList = new ArrayList<>();
    private int max = 9;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // With no bundle extra, url stays null and init passes null to initWebView.
        Bundle bundle = getIntent().getBundleExtra("bun_key");
        if (bundle != null) {
            url = bundle.getString("url");
        }
        init();
        setListener();
    }

    @Override protected void onResume() {
        super.onResume();
        // Init data is sent only when StringUtil.isNull reports a token. Because this runs on
        // every resume, returning from the image picker sends it again.
        if (!StringUtil.isNull(DresselpApp.getInstance().getAppToken())) {
            webView.getNativeInitData();
        }
    }

    @Override protected void init() {
        // Below API 19 the layout padding is cleared; from API 19 on, the status bar is made
        // translucent and its text color is set instead.
        if (Build.VERSION.SDK_INT < 19) {
            webLl.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webLl.getLayoutParams();
            webLl.setLayoutParams(params);
        } else {
            StatusBarUtil.setTranslucentStatus(this, true);
            StatusBarUtil.setStatusBarTextColor(this, true);
        }

        // Runs after ButterKnife.bind in onCreate, so webView is already set here.
        webView.initWebView(url);
    }

    @Override protected void setListener() {

    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the web view while it has history; with no history the
        // activity finishes.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (webView.canGoBack()) {
            return webView.onKeyDown(keyCode, event);
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.onDestroy();
        }
        UMShareAPI.get(mContext).release();
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results that carry RESULT_CODE_ITEMS and an Intent are handled; any other
        // result is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {

            //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                // Only the first picked item is used, which matches the select limit of 1 that
                // goAlbum sets.
                String path = images.get(0).path;
                if (1005 == requestCode) {
                    uploadImage(path);
                }
            }
        }
    }

    public void goAlbum() {
        // The limit is set on the shared ImagePicker instance, so it stays at 1 for later picker
        // use until something changes it.
        ImagePicker.getInstance().setSelectLimit(1);
        UIHelper.startNewActivityForResult(mContext, ImageGridActivity.class, 1005);
    }

    /**
     * 上传单张图片
     *
     * @param filePath filePath
     */
    private void uploadImage(String filePath) {
        // The picker path is parsed as a Uri and turned into a local file path before it is handed
        // to the upload client.
        String localPath = ResUtil.getRealFilePath(mContext, Uri.parse(filePath));
        OSSClient.sendUploadRequest(this, localPath, new OSSClient.CallBack() {
            @Override public void onProgress(long currentSize, long totalSize, CustomProgressDialog progressDialog) {
                // Converts bytes to a percentage, for example 512 of 2048 gives 25. The double
                // multiply keeps the integer division from rounding every partial value down to 0.
                progressDialog.setProgress((int) (currentSize * 100.0 / totalSize));
            }

            @Override public void onSuccess(String objectKey, String uploadFilePath) {
                WebViewActivity.this.uploadSuccess(objectKey, uploadFilePath);
            }

            @Override public void onFail() {
                WebViewActivity.this.showOrDismissH5Loading(AppConfig.ENUM_VALUE_NO);
            }
        });
    }
    /**
     * 文件上传成功并显示
     *
     * @param imgs           上传后的图片 key
     * @param uploadFilePath 本地文件路径
     */
    public void uploadSuccess(String imgs, String uploadFilePath) {
        // Hides the loading indicator first. The page then gets a JSON object with the key "imgs",
        // plus "height" and "width" in pixels when the file decodes to a bitmap; if decoding
        // returns null, only "imgs" is sent.
        showOrDismissH5Loading(AppConfig.ENUM_VALUE_NO);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("imgs", imgs);
        String localPath = ResUtil.getRealFilePath(mContext, Uri.parse(uploadFilePath));
        Bitmap bitmap = ResUtil.getBitmapByPath(localPath);
        if (bitmap != null) {
            jsonObject.addProperty("height", bitmap.getHeight());
            jsonObject.addProperty("width", bitmap.getWidth());
        }
        webView.uploadImgSuccess(jsonObject);
    }

    /**
     * 是否显示加载中
     *
     * @param flag 显示或隐藏标记
     */
    public void showOrDismissH5Loading(String flag) {
        // Passes the flag straight to the web view; inside this class it is always called with
        // AppConfig.ENUM_VALUE_NO.
        webView.showOrDismissH5Loading(flag);
    }

}
