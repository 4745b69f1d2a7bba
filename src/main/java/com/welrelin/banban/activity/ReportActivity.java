/*
 * Screen where the user files a report: it loads the report reasons for a page type, lets the user
 * pick one reason, write a description and attach up to maxImgCount images, then posts the report.
 * onCreate reads the launch bundle, init configures the views and requests the reasons, and
 * setListener wires the clicks. Picked images arrive in onActivityResult, are appended to
 * selImageList and shown by showImages, which rebuilds every image tile and starts an upload for
 * each image that has no remote path yet. uploadSuccessCount tracks how many entries have a remote
 * path, and back, title-left and submit are refused while it is below the list size.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welrelin.banban.R;
import com.welrelin.banban.adapter.ReportAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.bean.ImagePickerBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.client.OSSClient;
import com.welrelin.banban.dialog.CustomProgressDialog;
import com.welrelin.banban.dialog.ImageShowDialog;
import com.welrelin.banban.dialog.PromptingDialog;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.ListViewUtil;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ReportActivity
 * @Description: 举报界面
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {
    //标题
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;

    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;

    @BindView(R.id.include_title_right_tv)
    TextView titleRightTv;

    @BindView(R.id.report_middle_rl)
    RelativeLayout middleLl;

    @BindView(R.id.report_commit_tv)
    TextView commitTv;

    @BindView(R.id.report_order_user_ll)
    LinearLayout orderUserLl;

    @BindView(R.id.report_order_user_type_tv)
    TextView userTypeTv;

    @BindView(R.id.report_order_user_name_tv)
    TextView userNameTv;

    @BindView(R.id.report_lv)
    ListView reportLv;

    @BindView(R.id.report_content_et)
    EditText contentEt;

    /**
     * Holds one tile per selected image. Its last child is never removed and always stays after
     * the tiles (see showImages).
     */
    @BindView(R.id.report_container)
    GridLayout container;

    /**
     * Tapping it opens the image picker; showImages hides it once maxImgCount images are selected.
     */
    @BindView(R.id.report_fiv)
    FilterImageView fiv;

    @BindView(R.id.include_empty_data_ll)
    LinearLayout emptyDataLl;

    /**
     * Appended to the reasons endpoint and sent as "type" on submit; the value "order" also shows
     * the reported user's row.
     */
    private String pageType;//type值
    /**
     * Sent on submit only when non-empty; it stays null when the launch bundle has no usable
     * value.
     */
    private String relateId;
    private String userName;//订单页面点击举报，需要传userName
    private String userType;
    private String title;
    private ReportAdapter reportAdapter;
    private Context mContext = this;
    /**
     * Images in display order. A bean with an empty path has not finished uploading, and a bean's
     * position here is the index captured by its tile's listeners.
     */
    private List<ImagePickerBean> selImageList;
    private List<CommonEnumBean> reportList;
    /**
     * Upper bound on attached images; the picker limit is this value minus the images already
     * chosen.
     */
    private int maxImgCount = 4;
    /**
     * Tile height in pixels, set in init.
     */
    private int size;
    /**
     * Number of selImageList entries that have a remote path; showImages resets and recounts it,
     * and upload callbacks raise it.
     */
    private int uploadSuccessCount = 0;

    /**
     * Uploads started for the current tiles. Unfinished ones are cancelled when the tiles are rebuilt.
     */
    private List<OSSAsyncTask> pendingTasks = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Binding must come before init and setListener, because both use the bound views.
        ButterKnife.bind(this);
        // Both lists are created before any click or result callback can read them.
        selImageList = new ArrayList<>();
        reportList = new ArrayList<>();
        // Without a bundle every launch field stays null. relateId, userName and userType are
        // copied only when StringUtil.isNull reports them non-empty, so otherwise they also keep
        // null.
        Bundle bun = getIntent().getBundleExtra("bun_key");
        if (bun != null) {
            pageType = bun.getString("pageType");
            title = bun.getString("title");
            if(!StringUtil.isNull(bun.getString("relateId"))){
                relateId = bun.getString("relateId");
            }
            if(!StringUtil.isNull(bun.getString("userName"))){
                userName = bun.getString("userName");
            }
            if(!StringUtil.isNull(bun.getString("userType"))){
                userType = bun.getString("userType");
            }
        }
        init();
        setListener();
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        setBackFinishActivity();
        //标题
        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        setPageTitle(title);

        // 100dp converted to pixels for the tile height; showImages makes each tile a third of the
        // screen wide.
        size = UIHelper.dip2px(mContext, 100f);

        // Only the "order" page type shows the reported user's type and name.
        if ("order".equals(pageType)) {
            orderUserLl.setVisibility(View.VISIBLE);
            userTypeTv.setText(userType);
            userNameTv.setText(userName);
        } else {
            orderUserLl.setVisibility(View.GONE);
        }
        // The adapter is created once; later reason lists are handed to it through setList.
        if (reportAdapter == null) {
            reportAdapter = new ReportAdapter(mContext);
            reportAdapter.setList(reportList);
            reportLv.setAdapter(reportAdapter);
        }
        //获取举报原因
        getAccusationReason();
    }

    /**
     *获取举报原因
     */
    private void getAccusationReason() {
        JsonObject jsonObject = new JsonObject();
        // The endpoint is the configured base path with pageType appended, and the GET carries an
        // empty JSON body.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMERCOMPLAINT_ACCUSATIONREASON+pageType, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                try {
                    Type gsonType = new TypeToken<List<CommonEnumBean>>() {
                    }.getType();
                    // Replaces the field list with the parsed one, so the item-click and submit
                    // code read the same list the adapter shows.
                    reportList = (List<CommonEnumBean>) JsonUtil.parseJson(data, gsonType);
                    if (reportList != null && reportList.size() > 0) {
                        reportAdapter.setList(reportList);
                        // Recomputes the ListView height from its rows after new data is set.
                        ListViewUtil.setListViewHeightBasedOnChildren(reportLv);
                    } else {
                        // An empty or null result hides the form and shows the empty view; tapping
                        // that view requests the reasons again.
                        middleLl.setVisibility(View.GONE);
                        emptyDataLl.setVisibility(View.VISIBLE);
                        setEmptyDataOnSuccess(mContext.getResources().getString(R.string.http_request_empty_data),R.mipmap.icon_default_avator);
                    }
                } catch (Exception e) {
                    // A parse failure is shown the same way as a request failure, using the
                    // response code.
                    middleLl.setVisibility(View.GONE);
                    emptyDataLl.setVisibility(View.VISIBLE);
                    setEmptyDataOnFail(code);
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                ToastUtil.showToast(mContext,message);
                middleLl.setVisibility(View.GONE);
                emptyDataLl.setVisibility(View.VISIBLE);
                setEmptyDataOnSuccess(mContext.getResources().getString(R.string.http_request_empty_data),R.mipmap.icon_default_avator);
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext,message);
                middleLl.setVisibility(View.GONE);
                emptyDataLl.setVisibility(View.VISIBLE);
                setEmptyDataOnFail(code);
            }
        });
    }

    @Override
    protected void setListener() {
        commitTv.setOnClickListener(this);
        emptyDataLl.setOnClickListener(this);
        fiv.setOnClickListener(this);
        // Single-choice toggle: tapping the checked row clears it, and tapping any other row
        // checks it and clears every other row. Example: rows 0 to 2 with row 1 checked; tapping
        // row 2 leaves only row 2 checked, and tapping row 2 again leaves none. So at most one
        // reason is checked at any time.
        reportLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (reportList != null && reportList.size() > 0) {
                    for (int i = 0; i < reportList.size(); i++) {
                        if (i == position) {
                            if (reportList.get(i).isChecked()) {
                                reportList.get(i).setChecked(AppConfig.ENUM_FALSE);
                            } else {
                                reportList.get(i).setChecked(AppConfig.ENUM_TRUE);
                            }
                        } else {
                            reportList.get(i).setChecked(AppConfig.ENUM_FALSE);
                        }
                    }
                    reportAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                // Retries loading the reasons from the empty or failure view.
                case R.id.include_empty_data_ll:
                    getAccusationReason();
                    break;
                case R.id.include_title_left_rl:
                    // Leaving is refused while uploads are outstanding. Example: three images with
                    // two uploaded gives 2 < 3, so a toast is shown and the screen stays open.
                    if(uploadSuccessCount < selImageList.size()){
                        ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.imageupload_message));
                    }else{
                        finish();
                    }
                    break;
                case R.id.report_commit_tv:
                    // Checks run in this order: uploads finished, a reason chosen, a non-empty
                    // description, at least one image. The first check that fails shows a toast
                    // and stops; only when all pass is commit called.
                    if(uploadSuccessCount < selImageList.size()){
                        ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.imageupload_message));
                    }else{
                        boolean isCheckedReportReason = AppConfig.ENUM_FALSE;
                        if (reportList != null && reportList.size() > 0) {
                            for (int i = 0; i < reportList.size(); i++) {
                                if (reportList.get(i).isChecked()) {
                                    isCheckedReportReason = AppConfig.ENUM_TRUE;
                                }
                            }
                        }
                        if (!isCheckedReportReason) {
                            ToastUtil.showToast(mContext, "请选择举报原因");
                            return;
                        }
                        if (StringUtil.isNull(contentEt.getText().toString())) {
                            ToastUtil.showToast(mContext, "请输入你的举报理由");
                            return;
                        }
                        if (selImageList != null && selImageList.size() >= 1) {
                            commit();
                        } else {
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.comment_remark_imgs_empty_tv));
                        }
                    }
                    break;
                case R.id.report_fiv:
                    // The picker limit is what remains of maxImgCount; with one image already
                    // chosen, 4 - 1 = 3 more may be picked.
                    if (selImageList != null && selImageList.size() > 0) {
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    } else {
                        ImagePicker.getInstance().setSelectLimit(maxImgCount);
                    }
                    // 1011 is the request code that onActivityResult matches.
                    UIHelper.startNewActivityForResult(mContext, ImageGridActivity.class, 1011);
                    break;
            }
        }
    }

    /**
     * 提交
     */
    private void commit() {
        JsonObject jsonObject = new JsonObject();
        // Defaults to 0 and ends on the last checked index. The click handler keeps at most one
        // row checked, and onClick calls commit only after finding one, so this is the chosen
        // reason.
        int position = 0;
        if (reportList != null && reportList.size() > 0) {
            for(int i=0;i<reportList.size();i++){
                if(reportList.get(i).isChecked()){
                    position = i;
                }
            }
        }
        jsonObject.addProperty("reasonCode", reportList.get(position).getCode());
        jsonObject.addProperty("reasonValue", reportList.get(position).getName());
        jsonObject.addProperty("description", contentEt.getText().toString());
        // Each image contributes its remote path, which the upload callback sets, not its local
        // path.
        List<String> pics = new ArrayList<>();
        for (int i = 0; i < selImageList.size(); i++) {
            pics.add(selImageList.get(i).getPath());
        }
        if (pics != null && pics.size() > 0) {
            // The path list is turned into a JSON element through JsonUtil and attached as the
            // pics property.
            jsonObject.add("pics", JsonUtil.getJsonElements(JsonUtil.getJsonString(pics)));
        }
        jsonObject.addProperty("type", pageType);
        if(!StringUtil.isNull(relateId)){
            jsonObject.addProperty("relateId", relateId);
        }
        // A success closes the screen, and an empty success is routed through onSuccess with null
        // data. A failure only shows the message, so the user can submit again.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.CUSTOMERCOMPLAINT_ACCUSATION, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);
                finish();

            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                onSuccess(code, message, null);
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    /**
     * 显示图片
     * 更新时调用移除原有图片
     */
    private void showImages() {
        //如有图片，展示图片
        container.removeViews(0, container.getChildCount() - 1);
        // The line above dropped every tile but the container's last child. Unfinished uploads of
        // the old tiles are cancelled here, because every entry still lacking a remote path is
        // uploaded again below, and without this the old task would keep running beside the new
        // one.
        for (OSSAsyncTask pending : pendingTasks) {
            if (!pending.isCompleted()) {
                pending.cancel();
            }
        }
        pendingTasks.clear();
        // The count is rebuilt from scratch: entries that already hold a remote path count now,
        // and the rest count when their upload succeeds. Example: two uploaded images plus one new
        // image give 2 here and 3 once the new upload completes.
        uploadSuccessCount = 0;
        for (int i = 0; i < selImageList.size(); i++) {
            final int index = i;
            final ImagePickerBean imagePickerBean = selImageList.get(i);
            if(!StringUtil.isNull(imagePickerBean.getPath())){
                uploadSuccessCount ++;
            }
            //图片容器
            RelativeLayout.LayoutParams paramsImagesLl = new RelativeLayout.LayoutParams(ScreenUtil.getInstance(mContext).getScreenWidth() / 3, size);
            //初始化view
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, (ViewGroup) findViewById(android.R.id.content), false);
            FilterImageView imageView = (FilterImageView) view.findViewById(R.id.item_image_picker_fiv);
            final ProcessImageView progress = (ProcessImageView) view.findViewById(R.id.item_image_picker_piv);
            ImageView delImageView = (ImageView) view.findViewById(R.id.item_image_picker_del_iv);
            //设置图片容器参数、图片参数
            view.setLayoutParams(paramsImagesLl);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The progress overlay starts visible, and uploadImage hides it for images that
            // already have a remote path. The thumbnail below is loaded from the remote path only
            // when that path is non-empty and equal to the local path; otherwise the local file is
            // shown.
            progress.setVisibility(View.VISIBLE);

            //图片点击事件
            setImgLookListener(imageView, index);
            //图片加载
            if(!StringUtil.isNull(imagePickerBean.getPath())&&imagePickerBean.getPath().equals(imagePickerBean.getLocalPath())){
                //OSS图片加载
                ApiClient.loadOriginalImage(mContext, imageView, imagePickerBean.getPath() + AppConfig.THUM_RULE_90, R.drawable.icon_default);
            }else{
                //本地图片加载
                ApiClient.loadFileImage(mContext, imageView, imagePickerBean.getLocalPath());
            }
            delImageView.setVisibility(View.VISIBLE);
            //图片上传
            final OSSAsyncTask task =  uploadImage(imagePickerBean, progress, i);
            // uploadImage returns null for images already uploaded, so only running uploads are
            // tracked for cancellation.
            if (task != null) {
                pendingTasks.add(task);
            }
            // index is fixed for this rebuild only; deleting an image rebuilds all tiles, so the
            // remaining tiles get fresh indexes.
            setImgDelListener(delImageView, index, task);

            // Inserting before the last child keeps that child after all tiles.
            container.addView(view, container.getChildCount() - 1);
        }

        // The add button is hidden once the limit is reached; for example, 4 images with a limit
        // of 4 hide it.
        if (selImageList.size() >= maxImgCount) {
            fiv.setVisibility(View.GONE);
        } else {
            fiv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 图片预览事件
     *
     * @param imageView
     * @param position  点击的图片位置
     */
    private void setImgLookListener(FilterImageView imageView, final int position) {
        // The preview gets the whole image list and opens at this tile's position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageShowDialog imageShowDialog = new ImageShowDialog(mContext);
                imageShowDialog.showPickers(selImageList, position);
            }
        });
    }

    /**
     * 图片上传及图片点击重新上传事件
     *
     * @param imagePickerBean 上传的图片对象
     * @param processImageView 进度条
     * @param position 图片在列表中的位置
     */
    public OSSAsyncTask uploadImage(final ImagePickerBean imagePickerBean, final ProcessImageView processImageView, final int position) {
        // Returns null when the image already has a remote path and there is nothing to upload;
        // otherwise returns the started task.
        OSSAsyncTask task = null;
        if (!StringUtil.isNull(imagePickerBean.getPath())) {
            processImageView.setVisibility(View.GONE);
        }else{
            // The local path is kept as a URI string and resolved to a file path before the upload
            // starts.
            String path = ResUtil.getRealFilePath(mContext, Uri.parse(imagePickerBean.getLocalPath()));
            task = OSSClient.sendUploadRequestWithProgress(this, path, maxImgCount, new OSSClient.CallBack() {
                @Override
                public void onProgress(long currentSize, long totalSize, CustomProgressDialog progressDialog) {
                    processImageView.setProgress(currentSize, totalSize);
                }

                @Override
                public void onSuccess(String object, String urlpath) {
                    // Marks the tile as uploaded in the overlay.
                    processImageView.isSuccess();
                    //添加完成
                    if (StringUtil.isNull(imagePickerBean.getPath()) && selImageList.contains(imagePickerBean)) {
                        uploadSuccessCount ++;
                    }
                    //存信息
                    imagePickerBean.setPath(object);
                }

                @Override
                public void onFail() {
                    // A failed upload leaves the path empty, so the image still counts as
                    // outstanding until a retry succeeds.
                    processImageView.isFailed();
                }
            });
            // A retry starts a fresh upload for the same image and registers its task, so a later
            // rebuild can cancel it as well.
            processImageView.setOnReUploadListener(new ProcessImageView.OnReUploadListener() {
                @Override
                public void onReUpload() {
                    OSSAsyncTask reTask = uploadImage(imagePickerBean, processImageView, position);
                    if (reTask != null) {
                        pendingTasks.add(reTask);
                    }
                }
            });
        }
        return task;
    }

    /**
     * 图片移除事件
     *
     * @param deleteImage
     * @param index 移除图片的位置
     * @param task OSS事件
     */
    private void setImgDelListener(ImageView deleteImage, final int index,final OSSAsyncTask task) {
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unfinished upload is cancelled only when the deletion is confirmed and the
                // tiles are rebuilt.
                if(task != null){
                    createDelALertDialog(index);
                }else{
                    createDelALertDialog(index);
                }
            }
        });
    }

    /**
     * 移除提示
     * @param index
     */
    private void createDelALertDialog(final int index){
        //提示对话框
        PromptingDialog promptingDialog = new PromptingDialog(mContext,new PromptingDialog.PromptingOnClickListener() {
            // Confirming removes the image at the captured index and rebuilds every tile, which
            // cancels unfinished uploads and recounts uploadSuccessCount.
            @Override
            public void confirm() {
                //移除
                selImageList.remove(index);
                //刷新展示图片
                showImages();
            }

            @Override
            public void cancel() {
            }
        });
        // The dialog shows both buttons; cancel does nothing and keeps the image.
        promptingDialog.setContent("你确定要删除吗？");
        promptingDialog.setTitle("删除提醒");
        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);
        promptingDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with request code 1011 are accepted. Each picked item becomes a bean
        // holding its local path and an empty remote path, which marks it for upload when
        // showImages rebuilds the tiles.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1011) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    for (int i = 0; i < images.size(); i++) {
                        ImagePickerBean imagePickerBean = new ImagePickerBean();
                        imagePickerBean.setLocalPath(images.get(i).path);
                        imagePickerBean.setPath("");
                        selImageList.add(imagePickerBean);
                    }
                }
                //上传，显示图片
                showImages();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false after being handled here. Every other key is passed to super.
        boolean f = false;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back uses the same upload check as the title-left and submit actions.
                if(uploadSuccessCount < selImageList.size()){
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.imageupload_message));
                }else{
                    finish();
                }
                break;
            default:
                f = super.onKeyDown(keyCode, event);
                break;
        }
        return f;
    }
}
