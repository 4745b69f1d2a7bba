/*
 * Lets the user write a question, attach up to nine images that upload to OSS as soon as they are
 * picked, and post the text together with the uploaded object keys. Picked images are appended to
 * selImageList, and showImages rebuilds one grid tile per image. During each rebuild it cancels
 * uploads left from the old tiles and starts an upload for every image whose path is still empty.
 * A finished upload stores its object key in the image's bean and raises uploadSuccessCount.
 * Leaving and publishing are both refused while that count is below the number of images, and
 * publishing also needs non-empty text.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.ImagePickerBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.client.OSSClient;
import com.welrelin.banban.dialog.CustomProgressDialog;
import com.welrelin.banban.dialog.ImageShowDialog;
import com.welrelin.banban.dialog.PromptingDialog;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.ResUtil;
import com.welrelin.banban.utils.ScreenUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.FilterImageView;
import com.welrelin.banban.widget.ProcessImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

public class PublishQuestionActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_right_tv)
    TextView titleRightTv;

    @BindView(R.id.pq_content_et)
    EditText contentEt;

    @BindView(R.id.pq_container)
    GridLayout container;
    @BindView(R.id.pq_fiv)
    FilterImageView fiv;

    /**
     * The list order matches the order of the grid tiles. A bean with an empty path has not
     * finished uploading, and after a successful upload its path holds the object key.
     */
    private List<ImagePickerBean> selImageList;
    private int maxImgCount = 9;   //图片允许最大选择的数量

    /**
     * This is the tile height in pixels, set in init; each tile is one third of the screen wide.
     */
    private int size;

    /**
     * This counts the images in selImageList that already have an object key. The back key, the
     * back control and publishing all compare it with selImageList.size(); for example, with 4
     * images and 3 keys all three actions are refused with a toast.
     */
    private int uploadSuccessCount = 0;

    /**
     * Uploads started for the current tiles. Unfinished ones are cancelled when the tiles are rebuilt.
     */
    private List<OSSAsyncTask> pendingTasks = new ArrayList<>();

    private Context mContext = PublishQuestionActivity.this;

    /**
     * The list is created in the constructor, so it exists before any lifecycle callback runs.
     */
    public PublishQuestionActivity(){
        selImageList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_question);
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
        setPageTitle(mContext.getResources().getString(R.string.title_publish_question));
        titleRightTv.setText("发布");
        titleRightTv.setTextColor(Color.rgb(0, 0, 0));

        // dip2px converts 100dp into pixels for the screen density, giving the height of each
        // tile.
        size = UIHelper.dip2px(mContext, 100);
    }

    @Override
    protected void setListener() {
        titleRightTv.setOnClickListener(this);
        fiv.setOnClickListener(this);
    }

    private void showImages() {
        // Removes every child except the last one, which stays at the end because new tiles are
        // always inserted just before it. When the grid holds only that one child, nothing is
        // removed.
        container.removeViews(0, container.getChildCount() - 1);

        // Each rebuild cancels unfinished uploads. The loop below then starts a fresh upload for
        // every bean still without a key, so an image that was mid-upload when another image is
        // picked or deleted is uploaded again from the start.
        for (OSSAsyncTask pending : pendingTasks) {
            if (!pending.isCompleted()) {
                pending.cancel();
            }
        }
        pendingTasks.clear();

        // The count is rebuilt from the beans' paths so that removed images no longer count. For
        // example, after deleting one of three uploaded images the count becomes 2, not 3.
        uploadSuccessCount = 0;

        for (int i = 0; i < selImageList.size(); i++) {
            final int index = i;
            final ImagePickerBean pickerBean = selImageList.get(i);

            // Beans that already have a key count at once; the others count only when their upload
            // succeeds.
            if (!StringUtil.isNull(pickerBean.getPath())){
                uploadSuccessCount ++;
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.getInstance(mContext).getScreenWidth()/3, size);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, (ViewGroup) findViewById(android.R.id.content), false);
            FilterImageView imageView = (FilterImageView) view.findViewById(R.id.item_image_picker_fiv);
            final ProcessImageView progress = (ProcessImageView) view.findViewById(R.id.item_image_picker_piv);
            ImageView delImageView = (ImageView) view.findViewById(R.id.item_image_picker_del_iv);

            view.setLayoutParams(params);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            progress.setVisibility(View.VISIBLE);

            setImgLookListener(imageView, index);

            // A bean whose path equals its local path is loaded from that path with the thumbnail
            // rule appended. Freshly picked images have an empty path and load from the local file
            // instead.
            if (!StringUtil.isNull(pickerBean.getPath()) && pickerBean.getPath().equals(pickerBean.getLocalPath())){
                ApiClient.loadOriginalImage(mContext, imageView, pickerBean.getPath()+ AppConfig.THUM_RULE_90, R.drawable.icon_default);
            }else {
                ApiClient.loadFileImage(mContext, imageView, pickerBean.getLocalPath());
            }
            delImageView.setVisibility(View.VISIBLE);
            // Returns null for beans that already have a path.
            final OSSAsyncTask task = uploadImage(pickerBean, progress, i);
            if (task != null) {
                pendingTasks.add(task);
            }
            // index is the bean's current position in the list. Confirming a deletion rebuilds
            // every tile, so each tile's index stays aligned with selImageList.
            setImgDelListener(delImageView, index, task);

            container.addView(view, container.getChildCount() - 1);
        }

        // The add control is hidden once nine or more images are present and shown again below
        // that.
        if (selImageList.size() >= maxImgCount){
            fiv.setVisibility(View.GONE);
        }else {
            fiv.setVisibility(View.VISIBLE);
        }
    }

    private void setImgLookListener(FilterImageView imageView, final int position) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageShowDialog imageShowDialog =  new ImageShowDialog(mContext);
                // The viewer receives the whole list and the position that was tapped.
                imageShowDialog.showPickers(selImageList, position);
            }
        });
    }

    public OSSAsyncTask uploadImage(final ImagePickerBean imagePickerBean, final ProcessImageView processImageView, final int position) {
        OSSAsyncTask task = null;
        // Only beans without a key are uploaded. For the other beans the progress view is hidden
        // and the method returns null.
        if (StringUtil.isNull(imagePickerBean.getPath())){
            // The picker's local path is parsed as a Uri and resolved to a file path before the
            // upload starts.
            String localPath = ResUtil.getRealFilePath(mContext, Uri.parse(imagePickerBean.getLocalPath()));
            task = OSSClient.sendUploadRequestWithProgress(PublishQuestionActivity.this, localPath, maxImgCount, new OSSClient.CallBack() {
                @Override
                public void onProgress(long currentSize, long totalSize, CustomProgressDialog progressDialog) {
                    processImageView.setProgress(currentSize, totalSize);
                }

                @Override
                public void onSuccess(String objectKey, String uploadFilePath) {
                    processImageView.isSuccess();
                    // The path check prevents counting a bean twice if it already has a key. The
                    // contains check skips a bean that was deleted while its upload was running,
                    // because that bean is no longer in the list.
                    if (StringUtil.isNull(imagePickerBean.getPath()) && selImageList.contains(imagePickerBean)) {
                        uploadSuccessCount ++;
                    }
                    // The key is written to the bean itself, so later index shifts do not matter.
                    imagePickerBean.setPath(objectKey);
                }

                @Override
                public void onFail() {
                    processImageView.isFailed();
                }
            });

            // A retry starts a new upload for the same bean and progress view. The new task is
            // added to pendingTasks so the next rebuild can cancel it.
            processImageView.setOnReUploadListener(new ProcessImageView.OnReUploadListener() {
                @Override
                public void onReUpload() {
                    OSSAsyncTask reTask = uploadImage(imagePickerBean, processImageView, position);
                    if (reTask != null) {
                        pendingTasks.add(reTask);
                    }
                }
            });
        }else {
            processImageView.setVisibility(View.GONE);
        }
        return task;
    }

    private void setImgDelListener(ImageView deleteImage, final int index, final OSSAsyncTask task) {
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog opens in both branches. A still-running upload is
                // cancelled only when the deletion is confirmed and the tiles are rebuilt.
                if (task != null){
                    createDelALertDialog(index);
                }else {
                    createDelALertDialog(index);
                }
            }
        });
    }

    /**
     * Confirming removes the bean at index and rebuilds the grid; cancelling leaves the list and
     * tiles unchanged.
     */
    private void createDelALertDialog(final int index) {
        PromptingDialog promptingDialog = new PromptingDialog(mContext, new PromptingDialog.PromptingOnClickListener() {
            @Override
            public void confirm() {
                selImageList.remove(index);
                showImages();
            }

            @Override
            public void cancel() {

            }
        });

        promptingDialog.setContent("你确定要删除吗？");
        promptingDialog.setTitle("删除提醒");
        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);
        promptingDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result for request 1006 is handled here; that is the request code used
        // when the picker is started from the add control.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS){
            if (data != null && requestCode == 1006){
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    for (int i = 0; i < images.size(); i++) {
                        // Each new bean starts with an empty path, which marks it for upload in
                        // showImages.
                        ImagePickerBean bean = new ImagePickerBean();
                        bean.setLocalPath(images.get(i).path);
                        bean.setPath("");
                        selImageList.add(bean);
                    }
                }
                showImages();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is honoured only when every image has a key; otherwise a toast explains why and
            // the activity stays open.
            if (uploadSuccessCount < selImageList.size()){
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.imageupload_message));
            }else {
                finish();
            }
            // For the back key, super is never called, so the default back handling does not run
            // from here.
            return false;
        }
        // Other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;

        switch (view.getId()){
            case R.id.include_title_left_rl:
                if (uploadSuccessCount < selImageList.size()){
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.imageupload_message));
                }else {
                    finish();
                }
                break;
            case R.id.include_title_right_tv:
                if (uploadSuccessCount < selImageList.size()){
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.imageupload_message));
                }else {
                    // Text is required before publishing, while images are optional.
                    if (StringUtil.isNull(contentEt.getText().toString())){
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.comment_remark_empty_tv));
                    }else {
                        commit();
                    }
                }
                break;
            case R.id.pq_fiv:
                if (selImageList != null && selImageList.size() > 0) {
                    // The picker limit is whatever remains of nine; for example, with 4 images
                    // already selected the picker allows 5 more.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                } else {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount);
                }
                // The request code 1006 must match the one checked in onActivityResult.
                UIHelper.startNewActivityForResult(mContext, ImageGridActivity.class, 1006);
                break;
        }
    }

    private void commit() {
        JsonObject jsonObject = new JsonObject();

        List<String> pics = new ArrayList<>();
        for (int i = 0; i < selImageList.size(); i++) {
            // Each path is an object key at this point, because commit runs only after every image
            // has a key.
            pics.add(selImageList.get(i).getPath());
        }
        // The "pics" field is sent only when there is at least one image, while the question text
        // always goes in "title".
        if (pics != null && pics.size()>0){
            jsonObject.add("pics", JsonUtil.getJsonElements(JsonUtil.getJsonString(pics)));
        }

        jsonObject.addProperty("title", contentEt.getText().toString());

        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST,
                AppConfig.SEEKHELP_PUBLISH, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);

                Intent intent = new Intent();
                // The result code 2002 with an empty intent is set for the caller before the
                // screen closes.
                setResult(2002,intent);
                finish();
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                // A success response with no data is handled the same way as a full success.
                onSuccess(code, message, null);
            }

            @Override
            public void onFail(String code, String message) {
                // On failure the server's message is shown, and the screen stays open with its
                // text and images intact.
                ToastUtil.showToast(mContext, message);
            }
        });
    }
}
