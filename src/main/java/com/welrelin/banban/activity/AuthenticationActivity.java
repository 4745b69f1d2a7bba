/*
 * Collects a name, an ID-card number and one photo, then posts them for identity verification.
 * Tapping the image view opens the picker with a limit of one and request code 1007.
 * onActivityResult sends the first picked path to OSSClient; on success, the callback stores the
 * returned object key in imageUrl and shows the image. The commit button checks name, number and
 * imageUrl in that order and toasts the first one missing. Only then does it call verify, which
 * finishes the activity on success.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.client.OSSClient;
import com.welrelin.banban.dialog.CustomProgressDialog;
import com.welrelin.banban.utils.ResUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.authentication_name_et)
    EditText nameEt;
    @BindView(R.id.authentication_number_et)
    EditText numberEt;
    @BindView(R.id.authentication_image_iv)
    ImageView imageIv;
    @BindView(R.id.authentication_commit_tv)
    TextView commitTv;
    private Context mContext = this;
    /**
     * Null until an upload succeeds. Afterwards it holds the upload's object key, not a local
     * path, and both the commit check and the request body read it.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);
        init();
        setListener();
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        setBackFinishActivity();
        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        setPageTitle(mContext.getResources().getString(R.string.title_authentication));
    }

    @Override
    protected void setListener() {
        commitTv.setOnClickListener(this);
        imageIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.authentication_commit_tv:
                    // Checks run in the order name, number, image, so when several are empty only
                    // the first one's toast appears.
                    if (StringUtil.isNull(nameEt.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.authentication_name_et));
                    } else if (StringUtil.isNull(numberEt.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.authentication_number_et));
                    } else if (StringUtil.isNull(imageUrl)) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.authentication_image));
                    } else {
                        verify();
                    }
                    break;
                case R.id.authentication_image_iv:
                    // 选取需要的照片数量
                    ImagePicker.getInstance().setSelectLimit(1);
                    // Request code 1007 must match the check in onActivityResult, where any other
                    // code skips the upload.
                    UIHelper.startNewActivityForResult(mContext, ImageGridActivity.class, 1007);
                    break;
            }
        }
    }

    /**
     * 身份认证审核
     */
    private void verify() {
        // The body carries name, idCardNumber and imageUrl, read from the inputs when commit is
        // tapped.
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", nameEt.getText().toString());
        jsonObject.addProperty("idCardNumber", numberEt.getText().toString());
        jsonObject.addProperty("imageUrl", imageUrl);
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.CUSTOMER_VERIFY, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);
                finish();
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                // A success without data is handled like a full success, so the message shows and
                // the activity closes either way.
                onSuccess(code, message, null);
            }

            @Override
            public void onFail(String code, String message) {
                // On failure only the message is shown, and the activity stays open with its
                // inputs unchanged.
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result code is handled. Results with any other code leave imageUrl
        // untouched.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                // With a select limit of 1, only the first item of the returned list is used.
                List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    String path = images.get(0).path;
                    // The path is read before the request code is checked, so results for other
                    // codes are read but never uploaded.
                    if (1007 == requestCode) {
                        uploadImage(path);
                    }
                }
            }
        }
    }

    private void uploadImage(String filePath) {
        // Parses the picker path as a URI and resolves it to a local file path through ResUtil
        // before uploading.
        String localPath = ResUtil.getRealFilePath(mContext, Uri.parse(filePath));
        OSSClient.sendUploadRequest(this, localPath, new OSSClient.CallBack() {
            @Override
            public void onProgress(long currentSize, long totalSize, CustomProgressDialog progressDialog) {
                // Percent is current times 100 over total in double arithmetic, truncated to int;
                // for example, 512 of 2048 bytes gives 25.
                progressDialog.setProgress((int) (currentSize * 100.0 / totalSize));
            }

            @Override
            public void onSuccess(String objectKey, String uploadFilePath) {
                // The object key, not the file path, is kept for verification. uploadFilePath is
                // only used to load the preview into imageIv.
                imageUrl = objectKey;
                ApiClient.loadOriginalImage(mContext,imageIv,uploadFilePath,R.drawable.icon_default);
            }

            // imageUrl keeps its previous value here, so commit still rejects the form unless an
            // earlier upload succeeded.
            @Override
            public void onFail() {

            }
        });
    }
}
