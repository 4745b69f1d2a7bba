/*
 * Shows a rating form for one order and posts the comment. The role in the page bean from the
 * intent bundle chooses the form: a client rates a servant on four scores, and a servant rates a
 * client on two. Tag names become toggleable chips, with the first one preselected. Up to nine
 * picked images upload as soon as the tile grid is rebuilt, and the post carries the scores, the
 * text, the selected tag names and the uploaded image keys. uploadSuccessCount counts images that
 * have a path. The title back button, the back key and submit are refused while that count is
 * below the number of selected images.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welrelin.banban.R;
import com.welrelin.banban.adapter.CommentTagsAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.ConfigEnumBean;
import com.welrelin.banban.bean.EnumBean;
import com.welrelin.banban.bean.ImagePickerBean;
import com.welrelin.banban.bean.OrderCommentPageInfoBean;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 获取上个页面的传值
     */
    private OrderCommentPageInfoBean orderCommentPageInfoBean;
    /**
     * Copied from the bundle only when non-empty, otherwise null, and sent unchanged with the
     * comment.
     */
    private String orderId;
    private String servantId;
    /**
     * 评论的标签名字
     */
    private CommentTagsAdapter commentTagsAdapter;
    /**
     * The activity serves as its own context for dialogs, toasts, requests and resources.
     */
    private Context mContext = this;
    /**
     * These two title views are restyled in init to a white bar with a black back icon.
     */
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    //头像
    @BindView(R.id.comment_avator_iv)
    ImageView avatorIv;
    //评论的类型
    @BindView(R.id.comment_type_tv)
    TextView typeTv;
    //评论人的名字
    @BindView(R.id.comment_name_tv)
    TextView commentNameTv;
    //用户对服务者的评论-------开始
    @BindView(R.id.comment_client_ll)
    LinearLayout clientLl;
    //品质
    @BindView(R.id.comment_quality_rb)
    RatingBar qualityRb;
    @BindView(R.id.comment_quality_score_tv)
    TextView qualityScoreTv;
    //态度
    @BindView(R.id.comment_attitude_rb)
    RatingBar attitudeRb;
    @BindView(R.id.comment_attitude_score_tv)
    TextView attitudeScoreTv;
    //能力
    @BindView(R.id.comment_ability_rb)
    RatingBar abilityRb;
    @BindView(R.id.comment_ability_score_tv)
    TextView abilityScoreTv;
    //效果
    @BindView(R.id.comment_effect_rb)
    RatingBar effectRb;
    @BindView(R.id.comment_effect_score_tv)
    TextView effectScoreTv;

    //用户对服务者的评论-------结束
    //服务者对用户的评论-------开始
    @BindView(R.id.comment_servant_ll)
    LinearLayout servantLl;
    //服务者对用户的评论----品质
    @BindView(R.id.comment_servant_quality_rb)
    RatingBar servantQualityRb;
    @BindView(R.id.comment_servant_quality_score_tv)
    TextView servantQualityScoreTv;

    //服务者对用户的评论----出行
    @BindView(R.id.comment_trip_rb)
    RatingBar tripRb;
    @BindView(R.id.comment_trip_score_tv)
    TextView tripScoreTv;
    //服务者对用户的评论-------结束
    /**
     * 标签的listview
     */
    @BindView(R.id.comment_tags_clv)
    CustomListView commentTagsClv;
    /**
     * 评论的备注
     */
    @BindView(R.id.comment_remark_et)
    EditText commitRemarkEt;
    /**
     * 当评论人是服务者的时候，图片需要显示
     */
    @BindView(R.id.comment_container)
    GridLayout container;
    /**
     * The add-image tile. It stays the last child of container: showImages removes every child
     * before it and inserts the new tiles ahead of it.
     */
    @BindView(R.id.comment_remark_fiv)
    FilterImageView commitRemarkFiv;

    /**
     * The submit button. Its clicks go to onClick, which checks the uploads and inputs before
     * posting.
     */
    @BindView(R.id.coment_commit_tv)
    TextView commitTv;
    /**
     * 最大允许上传几张图片
     */
    private int maxImgCount = 9;
    /**
     * 上传图片，成功的图片的个数
     */
    private int uploadSuccessCount = 0;

    /**
     * Uploads started for the current tiles. Unfinished ones are cancelled when the tiles are rebuilt.
     */
    private List<OSSAsyncTask> pendingTasks = new ArrayList<>();
    /**
     * 服务者需要提交评论时，的图片地址
     */
    private List<ImagePickerBean> selImageList = new ArrayList<>();
    /**
     * One entry per tag of the page bean, in the same order, with a TRUE or FALSE value marking
     * whether it is selected. comment() relies on that index alignment to map the selected entries
     * back to tag names.
     */
    private List<EnumBean> tags = new ArrayList<>();
    /**
     * Holds the parsed reply of the tag request.
     */
    private List<ConfigEnumBean> tagsDataList = new ArrayList<>();
    /**
     * Tile height in pixels, set once in init from 100dp.
     */
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Binding has to come before init, which restyles and reads the bound views.
        ButterKnife.bind(this);
        // The extras sit inside a nested bundle under "bun_key". They are read before init because
        // init reads the page bean's role and tags.
        Bundle bundle = getIntent().getBundleExtra("bun_key");
        if (bundle != null) {
            if (bundle.getSerializable("orderCommentPageInfoBean") != null) {
                orderCommentPageInfoBean = (OrderCommentPageInfoBean) bundle.getSerializable("orderCommentPageInfoBean");
            }
            if (!StringUtil.isNull(bundle.getString("orderId"))) {
                orderId = bundle.getString("orderId");
            }
            if (!StringUtil.isNull(bundle.getString("servantId"))) {
                servantId = bundle.getString("servantId");
            }
        }
        init();
        setListener();
    }

    @Override
    protected void init() {
        // 沉浸状态栏
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        setBackFinishActivity();
        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        setPageTitle(mContext.getResources().getString(R.string.title_comment_tv));

        // Every image tile is this tall and one third of the screen wide.
        size = UIHelper.dip2px(mContext, 100);
        // 需要评论的身份是谁
        if (AppConfig.ENUM_VALUE_OWNERROLE_CLIENT.equals(orderCommentPageInfoBean.getCurrentRole())) {
            typeTv.setText("服务者评分");
            clientLl.setVisibility(View.VISIBLE);
            servantLl.setVisibility(View.GONE);
            // A float joined to a string, so a rating of 3 shows as "3.0分". The listeners set in
            // setListener keep these texts current afterwards.
            qualityScoreTv.setText(qualityRb.getRating() + "分");
            attitudeScoreTv.setText(attitudeRb.getRating() + "分");
            abilityScoreTv.setText(abilityRb.getRating() + "分");
            effectScoreTv.setText(effectRb.getRating() + "分");
        } else if (AppConfig.ENUM_VALUE_OWNERROLE_SERVANT.equals(orderCommentPageInfoBean.getCurrentRole())) {
            typeTv.setText("需求者评分");
            clientLl.setVisibility(View.GONE);
            servantLl.setVisibility(View.VISIBLE);
            servantQualityScoreTv.setText(servantQualityRb.getRating() + "分");
            tripScoreTv.setText(tripRb.getRating() + "分");
        }
        // Avatar, name and tags are filled only when the page bean exists. An empty icon falls
        // back to the default avatar.
        if (orderCommentPageInfoBean != null) {
            // 评论的头像
            if (!StringUtil.isNull(orderCommentPageInfoBean.getIcon())) {
                ApiClient.loadCircleImage(mContext, avatorIv, orderCommentPageInfoBean.getIcon(), R.mipmap.icon_default_avator);
            } else {
                avatorIv.setImageResource(R.mipmap.icon_default_avator);
            }
            // 设置评论的名字
            commentNameTv.setText(!StringUtil.isNull(orderCommentPageInfoBean.getNickname()) ? orderCommentPageInfoBean.getNickname() : "");
            // The tag adapter is created only when the page bean exists. setCommentTagInfo() needs
            // both; it runs once getCommentTag() has its reply.
            commentTagsAdapter = new CommentTagsAdapter(mContext);
            // Vertical and horizontal spacing between the tag chips, converted from 18dp and 15dp.
            commentTagsClv.setDividerHeight(UIHelper.dip2px(mContext, 18.0f));
            commentTagsClv.setDividerWidth(UIHelper.dip2px(mContext, 15.0f));
            commentTagsClv.setAdapter(commentTagsAdapter);
            // The request starts only after the adapter is attached, because its reply calls
            // setCommentTagInfo, which hands the data to this adapter.
            getCommentTag();
        }
    }

    /**
     * 获取评论的标签集
     */
    private void getCommentTag() {
        JsonObject jsonObject = new JsonObject();
        // A GET with an empty JSON body. An empty reply or a failure does nothing, so the tag list
        // stays empty.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.ORDER_COMMENT_TAG, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // A parse error is printed and swallowed. In that case setCommentTagInfo does not
                // run, and the chips keep whatever they last showed.
                try {
                    //评论标签名
                    Type type = new TypeToken<List<ConfigEnumBean>>() {
                    }.getType();
                    tagsDataList = (List<ConfigEnumBean>) JsonUtil.parseJson(data, type);
                    setCommentTagInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {

            }
        });
    }

    /**
     * Builds the chips from the page bean's tags, not from the parsed reply, and needs getTags()
     * to be non-null. Clearing first means a repeated reply replaces the entries instead of
     * appending to them. For tags [A, B, C] the result is A=TRUE, B=FALSE, C=FALSE.
     */
    private void setCommentTagInfo() {
        tags.clear();
        for (int i = 0; i < orderCommentPageInfoBean.getTags().size(); i++) {
            if (i == 0) {
                tags.add(new EnumBean(orderCommentPageInfoBean.getTags().get(i).getName(), AppConfig.ENUM_VALUE_TRUE));
            } else {
                tags.add(new EnumBean(orderCommentPageInfoBean.getTags().get(i).getName(), AppConfig.ENUM_VALUE_FALSE));
            }
        }
        commentTagsAdapter.setDataList(tags);
    }

    @Override
    protected void setListener() {
        // Only these two views are routed to onClick here.
        commitTv.setOnClickListener(this);
        commitRemarkFiv.setOnClickListener(this);
        commentTagsClv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The clicked position indexes tags directly, and each click flips that entry
                // between TRUE and FALSE.
                if (AppConfig.ENUM_VALUE_TRUE.equals(tags.get(position).getValue())) {
                    tags.get(position).setValue(AppConfig.ENUM_VALUE_FALSE);
                } else {
                    tags.get(position).setValue(AppConfig.ENUM_VALUE_TRUE);
                }
                // The adapter redraws so that the chip shows its new selected state.
                commentTagsAdapter.notifyDataSetChanged();
            }
        });
        //用户对服务者的评分--品质
        qualityRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                qualityScoreTv.setText(rating + "分");
            }
        });
        //用户对服务者的评分--态度
        attitudeRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                attitudeScoreTv.setText(rating + "分");
            }
        });
        //用户对服务者的评分--能力
        abilityRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                abilityScoreTv.setText(rating + "分");
            }
        });
        //用户对服务者的评分--效果
        effectRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                effectScoreTv.setText(rating + "分");
            }
        });
        //服务者对用户的评分--品质
        servantQualityRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                servantQualityScoreTv.setText(rating + "分");
            }
        });
        //服务者对用户的评分--出行
        tripRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tripScoreTv.setText(rating + "分");
            }
        });
    }

    /**
     * 显示选中的图片
     */
    private void showImages() {
        // Removes every child except the last, the add-image tile. With three tiles the child
        // count is 4, so three views are removed from index 0. With no tiles nothing is removed.
        container.removeViews(0, container.getChildCount() - 1);
        // Uploads still running are cancelled, because the progress views they report to are being
        // discarded.
        for (OSSAsyncTask pending : pendingTasks) {
            if (!pending.isCompleted()) {
                pending.cancel();
            }
        }
        pendingTasks.clear();
        // The counter is rebuilt from scratch: each image whose path is already set counts as
        // uploaded.
        uploadSuccessCount = 0;
        for (int i = 0; i < selImageList.size(); i++) {
            final int index = i;
            final ImagePickerBean imagePickerBean = selImageList.get(i);
            if (!StringUtil.isNull(imagePickerBean.getPath())) {
                uploadSuccessCount++;
            }
            // 创建布局
            ScreenUtil screenUtil = ScreenUtil.getInstance(mContext);
            // Each tile is a third of the screen wide and size pixels tall.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenUtil.getScreenWidth() / 3, size);

            // The content view is passed only so that the inflated layout gets parent-sized
            // params. The false argument keeps the tile unattached until addView below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, (ViewGroup) findViewById(android.R.id.content), false);
            // view 为上面布局中的内容
            final FilterImageView imageView = (FilterImageView) view.findViewById(R.id.item_image_picker_fiv);
            final ProcessImageView progress = (ProcessImageView) view.findViewById(R.id.item_image_picker_piv);
            // 删除图片
            final ImageView delImageView = (ImageView) view.findViewById(R.id.item_image_picker_del_iv);
            view.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 显示上传进度
            progress.setVisibility(View.VISIBLE);
            // 查看原图
            setImgLookListener(imageView, index);
            // An image whose path is set and equals its local path loads through
            // loadOriginalImage. Every other image loads from its local file.
            if (!StringUtil.isNull(imagePickerBean.getPath()) && imagePickerBean.getPath().equals(imagePickerBean.getLocalPath())) {
                ApiClient.loadOriginalImage(mContext, imageView, imagePickerBean.getPath());
            } else {
                ApiClient.loadFileImage(mContext, imageView, imagePickerBean.getLocalPath());
            }
            // 显示删除按钮
            delImageView.setVisibility(View.VISIBLE);
            // This runs for every item on every rebuild. Items still without a path start a new
            // upload each time the grid is redrawn, in place of the one cancelled above. Items
            // already uploaded get a null task.
            OSSAsyncTask task = uploadImage(imagePickerBean, progress, i);
            if (task != null) {
                pendingTasks.add(task);
            }
            // 删除图片
            setImgDelListener(delImageView, index, task);
            // 插入到添加图片按钮之前
            container.addView(view, container.getChildCount() - 1);
        }
        // 超过最大值，则不显示添加图片
        if (selImageList.size() >= maxImgCount) {
            commitRemarkFiv.setVisibility(View.GONE);
        } else {
            commitRemarkFiv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置点击查看大图监听器
     */
    private void setImgLookListener(final FilterImageView imageView, final int position) {
        // Opens the viewer over the whole selected list, starting at the tile's position as
        // captured when the tile was built.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageShowDialog imageShowDialog = new ImageShowDialog(mContext);
                imageShowDialog.showPickers(selImageList, position);
            }
        });
    }

    /**
     * 上传图片
     */
    public OSSAsyncTask uploadImage(final ImagePickerBean imagePickerBean, final ProcessImageView processImageView, final int position) {
        // Returns null when the image already has a path, so only images without one start an
        // upload.
        OSSAsyncTask task = null;
        // 图片未上传
        if (StringUtil.isNull(imagePickerBean.getPath())) {
            // The stored local path is parsed as a URI and turned into a file path before the
            // upload.
            String localPath = ResUtil.getRealFilePath(mContext, Uri.parse(imagePickerBean.getLocalPath()));
            task = OSSClient.sendUploadRequestWithProgress(this, localPath, maxImgCount, new OSSClient.CallBack() {
                @Override
                public void onProgress(long currentSize, long totalSize, CustomProgressDialog customProgressDialog) {
                    processImageView.setProgress(currentSize, totalSize);
                }

                @Override
                public void onSuccess(String objectKey, String uploadFilePath) {
                    processImageView.isSuccess();
                    // The count goes up only while the image is still selected and has no path
                    // yet, and setPath comes after this check. A deleted image therefore never
                    // counts, and a second success for the same image does not count twice.
                    if (selImageList.contains(imagePickerBean) && StringUtil.isNull(imagePickerBean.getPath())) {
                        uploadSuccessCount++;
                    }
                    imagePickerBean.setPath(objectKey);
                }

                @Override
                public void onFail() {
                    // A failure leaves the image without a path, so the counter stays short and
                    // back and submit remain blocked until a retry succeeds or the image is
                    // deleted.
                    processImageView.isFailed();
                }
            });
            // A retry starts a fresh upload for the same image and tile. The new task is added to
            // pendingTasks so that the next rebuild can cancel it.
            processImageView.setOnReUploadListener(new ProcessImageView.OnReUploadListener() {
                @Override
                public void onReUpload() {
                    OSSAsyncTask reTask = uploadImage(imagePickerBean, processImageView, position);
                    if (reTask != null) {
                        pendingTasks.add(reTask);
                    }
                }
            });
        } else {
            // 图片已经上传
            processImageView.setVisibility(View.GONE);
        }
        return task;
    }

    /**
     * 设置删除图片的监听器
     */
    private void setImgDelListener(final ImageView deleteImage, final int index, final OSSAsyncTask task) {
        // Every tile's delete button opens the same confirmation for its captured index.
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unfinished upload is cancelled only when the deletion is confirmed and the
                // tiles are rebuilt.
                if (task != null) {
                    createDelALertDialog(index);
                } else {
                    createDelALertDialog(index);
                }
            }
        });
    }

    /**
     * 删除提示
     */
    private void createDelALertDialog(final int index) {
        PromptingDialog promptingDialog = new PromptingDialog(mContext, new PromptingDialog.PromptingOnClickListener() {
            @Override
            public void confirm() {
                // 删除指定的图片
                selImageList.remove(index);
                showImages();
            }

            @Override
            public void cancel() {
            }
        });
        promptingDialog.setContent("你确定要删除吗？");
        promptingDialog.setTitle("删除提醒");
        // Both buttons are shown. Cancel does nothing and leaves the image in place.
        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);
        promptingDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加图片
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 1004) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    ImagePickerBean imagePickerBean = new ImagePickerBean();
                    // Each picked image starts with an empty path, which marks it as not uploaded.
                    // The rebuild below then starts its upload and leaves it out of
                    // uploadSuccessCount.
                    imagePickerBean.setLocalPath(images.get(i).path);
                    imagePickerBean.setPath("");
                    selImageList.add(imagePickerBean);
                }
            }
            showImages();
        }
    }

    /**
     * 重写返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the page only when every selected image is uploaded. For example,
        // with 3 images of which 2 are uploaded it shows the toast instead. Either branch returns
        // without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (uploadSuccessCount < selImageList.size()) {
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.imageupload_message));
            } else {
                finish();
            }
            return false;
        }
        // Every other key is passed on to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                // Applies the same upload guard as the back key before closing the page.
                case R.id.include_title_left_rl: {
                    if (uploadSuccessCount < selImageList.size()) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.imageupload_message));
                    } else {
                        finish();
                    }
                }
                break;
                case R.id.comment_remark_fiv: {
                    // The picker's limit is the number of remaining slots: with 4 images already
                    // selected, at most 5 more can be picked.
                    if (selImageList != null && selImageList.size() > 0) {
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    } else {
                        ImagePicker.getInstance().setSelectLimit(maxImgCount);
                    }
                    UIHelper.startNewActivityForResult(mContext, ImageGridActivity.class, 1004);
                }
                break;
                case R.id.coment_commit_tv: {
                    // Submission waits until every selected image has an uploaded path.
                    if (uploadSuccessCount < selImageList.size()) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.imageupload_message));
                        break;
                    }
                    // 服务者评论
                    if (AppConfig.ENUM_VALUE_OWNERROLE_SERVANT.equals(orderCommentPageInfoBean.getCurrentRole())) {
                        if (StringUtil.isNull(commitRemarkEt.getText().toString())) {
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.comment_remark_empty_tv));
                            break;
                        }
                        if (selImageList == null || selImageList.size() < 1) {
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.comment_remark_imgs_empty_tv));
                            break;
                        }
                    }
                    comment();
                }
                break;
            }
        }
    }

    /**
     * 评论
     */
    private void comment() {
        JsonObject jsonObject = new JsonObject();
        // Null ids are sent as JSON nulls.
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("servantId", servantId);
        // 用户对服务者的评论
        if (AppConfig.ENUM_VALUE_OWNERROLE_CLIENT.equals(orderCommentPageInfoBean.getCurrentRole())) {
            jsonObject.addProperty("personalQualitiesScore", qualityRb.getRating());
            jsonObject.addProperty("attitudeScore", attitudeRb.getRating());
            jsonObject.addProperty("professionalAbilityScore", abilityRb.getRating());
            jsonObject.addProperty("effectScore", effectRb.getRating());

        } else // 服务者对用户的评论
            if (AppConfig.ENUM_VALUE_OWNERROLE_SERVANT.equals(orderCommentPageInfoBean.getCurrentRole())) {
                jsonObject.addProperty("personalQualitiesScore", servantQualityRb.getRating());
                jsonObject.addProperty("tripScore", tripRb.getRating());
            }
        jsonObject.addProperty("content", commitRemarkEt.getText().toString());
        // 标签
        List<String> tagList = new ArrayList<>();
        // The selected entries in tags are mapped back to the page bean's tag names by index, so
        // both lists must be the same length and in the same order.
        if (tags != null && orderCommentPageInfoBean != null && orderCommentPageInfoBean.getTags() != null && orderCommentPageInfoBean.getTags().size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                if (AppConfig.ENUM_VALUE_TRUE.equals(tags.get(i).getValue())) tagList.add(orderCommentPageInfoBean.getTags().get(i).getName());
            }
        }
        if (tagList != null && tagList.size() > 0) {
            // The tags property is added only when at least one tag is selected.
            jsonObject.add("tags", JsonUtil.getJsonElements(JsonUtil.getJsonString(tagList)));
        }
        // 图片
        List<String> pics = new ArrayList<>();
        // Submit has already checked that every image is uploaded, so these paths are the object
        // keys set by the upload callbacks.
        for (int i = 0; i < selImageList.size(); i++) {
            pics.add(selImageList.get(i).getPath());
        }
        if (pics != null && pics.size() > 0) {
            jsonObject.add("pics", JsonUtil.getJsonElements(JsonUtil.getJsonString(pics)));
        }
        // 评论
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.ORDER_COMMENT, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);
                finish();
            }

            // An empty success response closes the page with its message too.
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
}
