/*
 * Screen for adding a clothing item: the user picks a photo, a classification, a tag and a season,
 * then confirms to send them to the server. Tapping the photo row opens the image picker, and the
 * picked file is uploaded through OSSClient with the returned object key stored in avatorUrlTv.
 * Tapping another row fetches the option lists in getConfigData and opens a wheel dialog through
 * createSelectDialog. Each chosen label and its server value are kept only in paired text views.
 * onClick checks that all four are filled before uploadNewItem posts them and closes the screen.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.ConfigEnumBean;
import com.welrelin.banban.bean.StewardConfigBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.client.OSSClient;
import com.welrelin.banban.dialog.CustomProgressDialog;
import com.welrelin.banban.dialog.SingleWheelViewDialog;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.ResUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 新增衣物
 */

public class NewItemActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Says which option list and which pair of text views a wheel dialog works on; passed from
     * onClick through getConfigData into createSelectDialog.
     */
    public static final int TYPE_MODIFY_CLASSIFICATION = 0;//衣物分类
    public static final int TYPE_MODIFY_TAG = 1;//衣物标签
    public static final int TYPE_MODIFY_SEASON = 2;//穿着季节

    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_right_tv)
    TextView titleRightTv;

    @BindView(R.id.new_item_avator_rl)
    RelativeLayout avatorRl;
    @BindView(R.id.new_item_avator_iv)
    ImageView avatorIv;
    /**
     * Holds the uploaded image's object key, not a local path; while it is empty, confirmation is
     * refused.
     */
    @BindView(R.id.new_item_avator_url_tv)
    TextView avatorUrlTv;

    @BindView(R.id.new_item_classification_rl)
    RelativeLayout classificationRl;
    /**
     * In each row the *Tv view shows the chosen label, sent as the Des field, and the *ValueTv
     * view holds the matching server value; createSelectDialog sets both together.
     */
    @BindView(R.id.new_item_classification_tv)
    TextView classificationTv;
    @BindView(R.id.new_item_classification_value_tv)
    TextView classificationValueTv;

    @BindView(R.id.new_item_tag_rl)
    RelativeLayout tagRl;
    @BindView(R.id.new_item_tag_tv)
    TextView tagTv;
    @BindView(R.id.new_item_tag_value_tv)
    TextView tagValueTv;

    @BindView(R.id.new_item_season_rl)
    RelativeLayout seasonRl;
    @BindView(R.id.new_item_season_tv)
    TextView seasonTv;
    @BindView(R.id.new_item_season_value_tv)
    TextView seasonValueTv;

    private Context mContext = this;
    /**
     * Rebuilt on every createSelectDialog call; the field only keeps the latest dialog so the set*
     * helpers can fill it.
     */
    private SingleWheelViewDialog singleWheelViewDialog;
    /**
     * Label lists shown in the wheel. Each is filled lazily from the des of its data list
     * (styleList from allStyleList), so index i of a label list names entry i of its data list.
     */
    private ArrayList<String> styleList = new ArrayList<>();
    private ArrayList<String> classificationList = new ArrayList<>();
    private ArrayList<String> seasonList = new ArrayList<>();
    /**
     * Option lists from the config request; empty until the first successful fetch.
     */
    private List<ConfigEnumBean> classificationDataList = new ArrayList<>();
    private List<ConfigEnumBean> allStyleList = new ArrayList<>();
    private List<ConfigEnumBean> seasonDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds it, and init and setListener use the
        // bound fields, so this order is required.
        setContentView(R.layout.activity_new_item);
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
        titleRightTv.setText("确定");
        titleRightTv.setTextColor(Color.rgb(0, 0, 0));
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        setPageTitle(mContext.getResources().getString(R.string.title_new_item));
    }

    @Override
    protected void setListener() {
        avatorRl.setOnClickListener(this);
        classificationRl.setOnClickListener(this);
        tagRl.setOnClickListener(this);
        seasonRl.setOnClickListener(this);

        titleRightTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.include_title_right_tv://确定
                    // Checks run in screen order and stop at the first empty field, so each tap
                    // shows at most one toast. uploadNewItem runs only when the image key,
                    // classification, tag and season values are all non-empty.
                    if (StringUtil.isNull(avatorUrlTv.getText().toString())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.new_item_avator_select_tv));
                    } else if (StringUtil.isNull(classificationValueTv.getText().toString())) {
                        ToastUtil.showToast(mContext, "请" + mContext.getResources().getString(R.string.new_item_classification_hint_tv));
                    } else if (StringUtil.isNull(tagValueTv.getText().toString())) {
                        ToastUtil.showToast(mContext, "请" + mContext.getResources().getString(R.string.new_item_tag_hint_tv));
                    } else if (StringUtil.isNull(seasonValueTv.getText().toString())) {
                        ToastUtil.showToast(mContext, "请" + mContext.getResources().getString(R.string.new_item_season_hint_tv));
                    } else {
                        uploadNewItem();
                    }
                    break;
                case R.id.new_item_avator_rl://获取衣物图片
                    // Limits the shared picker to one image, since onActivityResult reads only the
                    // first item; onActivityResult matches request code 1003.
                    ImagePicker.getInstance().setSelectLimit(1);
                    UIHelper.startNewActivityForResult(mContext, ImageGridActivity.class, 1003);
                    break;
                case R.id.new_item_classification_rl://获取衣物分类
                    getConfigData(TYPE_MODIFY_CLASSIFICATION);
                    break;
                case R.id.new_item_season_rl://获取穿着季节
                    getConfigData(TYPE_MODIFY_SEASON);
                    break;
                case R.id.new_item_tag_rl://获取衣物标签
                    getConfigData(TYPE_MODIFY_TAG);
                    break;
            }
        }
    }

    /*
     * 获取配置信息
     * @param type
     * */
    private void getConfigData(final int type) {
        // If any of the three lists is empty, all three are fetched again, even when the requested
        // one is cached. Otherwise the dialog opens at once from the cached lists.
        if (classificationDataList == null || classificationDataList.size() <= 0 || allStyleList == null || allStyleList.size() <= 0 || seasonDataList == null || seasonDataList.size() <= 0) {
            JsonObject jsonObject = new JsonObject();
            ApiClient.sendRequest(true, ContextUtil.getContext(), AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.DRESSMANAGER_CONFIG, jsonObject, new ApiHanlder() {
                @Override
                public void onSuccess(String code, String message, String data) {
                    try {
                        StewardConfigBean configBean = JsonUtil.parseJson(data, StewardConfigBean.class);
                        if (configBean != null) {
                            // A list is replaced only when the response has a non-empty one. Its
                            // label list is cleared so the set* helper rebuilds labels from the
                            // new data. clear() empties the old list object before the field
                            // points to the new one.
                            if (configBean.getClassificationInfo() != null && configBean.getClassificationInfo().size() > 0) {
                                classificationDataList.clear();
                                classificationList.clear();
                                classificationDataList = configBean.getClassificationInfo();
                            }
                            if (configBean.getTagInfo() != null && configBean.getTagInfo().size() > 0) {
                                styleList.clear();
                                allStyleList.clear();
                                allStyleList = configBean.getTagInfo();
                            }
                            if (configBean.getSeasonInfo() != null && configBean.getSeasonInfo().size() > 0) {
                                seasonDataList.clear();
                                seasonList.clear();
                                seasonDataList = configBean.getSeasonInfo();
                            }
                            // Runs even if some lists stayed empty, in which case that wheel gets
                            // no entries. If parsing returns null, no dialog opens.
                            createSelectDialog(type);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors, and any exception thrown while building or showing the
                        // dialog, end in a generic error toast.
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.http_request_error));
                    }
                }

                // An empty success body leaves the lists as they were and opens no dialog.
                @Override
                public void onSuccessEmpty(String code, String message) {
                }

                @Override
                public void onFail(String code, String message) {
                    ToastUtil.showToast(mContext, message);
                }
            });
        } else {
            createSelectDialog(type);
        }
    }

    /*
     * 上传新衣物
     * */
    private void uploadNewItem() {
        JsonObject jsonObject = new JsonObject();
        // Sends each selection as a value plus its label in the Des fields; mainPic is the object
        // key stored by uploadImage.
        jsonObject.addProperty("mainPic", avatorUrlTv.getText().toString());
        jsonObject.addProperty("classification", classificationValueTv.getText().toString());
        jsonObject.addProperty("classificationDes", classificationTv.getText().toString());
        jsonObject.addProperty("tag", tagValueTv.getText().toString());
        jsonObject.addProperty("tagDes", tagTv.getText().toString());
        jsonObject.addProperty("season", seasonValueTv.getText().toString());
        jsonObject.addProperty("seasonDes", seasonTv.getText().toString());
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.DRESSMANAGER_CREATE, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);
                // Closes the screen once the server accepts the item; no result is set for the
                // caller.
                finish();
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                // A success without data is handled the same as a full success.
                onSuccess(code, message, null);
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    private void createSelectDialog(final int type) {
        // position indexes the label list shown, which was built from the data list in the same
        // order. For example, classificationDataList [des Coat, value 1; des Skirt, value 2] gives
        // labels [Coat, Skirt]. Picking position 1 sets classificationTv to Skirt and
        // classificationValueTv to 2.
        singleWheelViewDialog = new SingleWheelViewDialog(mContext, new SingleWheelViewDialog.ResultHandler() {
            @Override
            public void handle(int position, String content) {
                switch (type) {
                    case TYPE_MODIFY_CLASSIFICATION:
                        classificationTv.setText(content);
                        classificationValueTv.setText(classificationDataList.get(position).getValue());
                        break;
                    case TYPE_MODIFY_TAG:
                        tagTv.setText(content);
                        tagValueTv.setText(allStyleList.get(position).getValue());
                        break;
                    case TYPE_MODIFY_SEASON:
                        seasonTv.setText(content);
                        seasonValueTv.setText(seasonDataList.get(position).getValue());
                        break;
                }
            }
        });
        // The set* helper fills the title, entries and start position, so show must come after it.
        switch (type) {
            case TYPE_MODIFY_CLASSIFICATION:
                setClassificationInfo();
                break;
            case TYPE_MODIFY_TAG:
                setAllStyle();
                break;
            case TYPE_MODIFY_SEASON:
                setSeasonInfo();
                break;
        }
        singleWheelViewDialog.show();
    }

    /**
     * 设置可选风格列表
     */
    private void setAllStyle() {
        // Labels are built once and reused until getConfigData clears them after a fetch that
        // returns new tags.
        if (styleList == null || styleList.size() == 0) {
            initAllStyleList();
        }
        singleWheelViewDialog.setTitle(mContext.getResources().getString(R.string.new_item_tag_tv));
        singleWheelViewDialog.setDataList(styleList);
        // Preselects the entry whose label equals the current tag label, or 0 if none does. If
        // labels repeat, the last match wins.
        int position = 0;
        for (int i = 0; i < styleList.size(); i++) {
            if (styleList.get(i) != null && styleList.get(i).equals(tagTv.getText().toString())) {
                position = i;
            }
        }
        singleWheelViewDialog.setPosition(position);
    }

    private void initAllStyleList() {
        if (allStyleList != null && allStyleList.size() > 0) {
            for (int i = 0; i < allStyleList.size(); i++) {
                styleList.add(allStyleList.get(i).getDes());
            }
        }
    }

    /**
     * 设置衣物分类
     */
    private void setClassificationInfo() {
        if (classificationList == null || classificationList.size() == 0) {
            initClassificationList();
        }
        singleWheelViewDialog.setTitle(mContext.getResources().getString(R.string.new_item_classification_hint_tv));
        singleWheelViewDialog.setDataList(classificationList);
        // Same lazy label build and preselection as setAllStyle, here matched against
        // classificationTv.
        int position = 0;
        for (int i = 0; i < classificationList.size(); i++) {
            if (classificationList.get(i) != null && classificationList.get(i).equals(classificationTv.getText().toString())) {
                position = i;
            }
        }
        singleWheelViewDialog.setPosition(position);
    }

    private void initClassificationList() {
        for (int i = 0; i < classificationDataList.size(); i++) {
            classificationList.add(classificationDataList.get(i).getDes());
        }
    }

    /**
     * 设置穿着季节
     */
    private void setSeasonInfo() {
        if (seasonList == null || seasonList.size() == 0) {
            initSeasonList();
        }
        singleWheelViewDialog.setTitle(mContext.getResources().getString(R.string.new_item_season_hint_tv));
        singleWheelViewDialog.setDataList(seasonList);
        // Same preselection rule, matched against seasonTv.
        int position = 0;
        for (int i = 0; i < seasonList.size(); i++) {
            if (seasonList.get(i) != null && seasonList.get(i).equals(seasonTv.getText().toString())) {
                position = i;
            }
        }
        singleWheelViewDialog.setPosition(position);
    }

    private void initSeasonList() {
        for (int i = 0; i < seasonDataList.size(); i++) {
            seasonList.add(seasonDataList.get(i).getDes());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled; any other result code, such as a cancelled pick,
        // changes nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Only the first picked image is used, which matches the limit of one set in
                    // onClick.
                    String path = images.get(0).path;
                    if (1003 == requestCode) {
                        uploadImage(path);
                    }
                }
            }
        }
    }

    private void uploadImage(String filePath) {
        // The picker path is parsed as a Uri and resolved to a file path before the upload.
        String localPath = ResUtil.getRealFilePath(mContext, Uri.parse(filePath));
        OSSClient.sendUploadRequest(this, localPath, new OSSClient.CallBack() {
            @Override
            public void onProgress(long currentSize, long totalSize, CustomProgressDialog progressDialog) {
                // Percent done; for example, 512 of 2048 bytes gives 51200.0 / 2048 = 25.
                progressDialog.setProgress((int) ((currentSize * 100.0) / totalSize));
            }

            @Override
            public void onSuccess(final String objectKey, final String uploadFilePath) {
                // Storing the object key lets the confirm check pass, and the key is sent as
                // mainPic; the preview loads from the uploaded file path.
                avatorUrlTv.setText(objectKey);
                ApiClient.loadOriginalImage(mContext, avatorIv, uploadFilePath, R.drawable.icon_default);
            }

            @Override
            public void onFail() {
            }
        });
    }
}
