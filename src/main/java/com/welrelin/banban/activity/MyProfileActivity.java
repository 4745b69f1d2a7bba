/*
 * Shows and edits the signed-in user's profile on a single screen, always rendering its rows from
 * the app-wide cached user held by DresselpApp. Tapping a row opens a separate edit screen, a
 * wheel or date picker whose choice is posted straight to the modify endpoint, or it fetches
 * option lists and hands them to another screen. Photo changes go through the shared image picker
 * and then object-storage uploads; each upload callback bumps uploadCount and posts it to handler,
 * and when the count reaches selImageCount the keys collected in selImageList are sent as avatar
 * or album. Every successful modify call stores the returned user in the cache and re-renders
 * through setUserInfo.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.BusinessCircleBean;
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.bean.EnumBean;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.client.OSSClient;
import com.welrelin.banban.dialog.CustomProgressDialog;
import com.welrelin.banban.dialog.ImageShowDialog;
import com.welrelin.banban.dialog.PromptingDialog;
import com.welrelin.banban.dialog.SingleWheelViewDialog;
import com.welrelin.banban.utils.GlobalHandler;
import com.welrelin.banban.utils.IMUtil;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.ResUtil;
import com.welrelin.banban.utils.ScreenUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.utils.VerifyUtil;
import com.welrelin.banban.widget.FilterImageView;
import com.welrelin.banban.widget.timeselector.TimeSelector;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every bound field is set by ButterKnife.bind in onCreate; text rows pair a *_tv that shows
     * the value with a *_rl that receives the tap.
     */
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.my_profile_avator_iv)
    ImageView myProfileAvatorIv;
    @BindView(R.id.my_profile_avator_rl)
    RelativeLayout myProfileAvatorRl;
    @BindView(R.id.my_profile_nickname_tv)
    TextView myProfileNicknameTv;
    @BindView(R.id.my_profile_nickname_rl)
    RelativeLayout myProfileNicknameRl;
    @BindView(R.id.my_profile_phone_tv)
    TextView myProfilePhoneTv;
    /**
     * Grid holding one tile per album photo; showAlbum and setUserInfo always leave its last child
     * in place and insert photo tiles in front of it.
     */
    @BindView(R.id.add_album_container)
    GridLayout addAlbumContainer;
    @BindView(R.id.add_album_fiv)
    FilterImageView addAlbumFiv;
    @BindView(R.id.my_profile_sex_tv)
    TextView myProfileSexTv;
    @BindView(R.id.my_profile_sex_rl)
    RelativeLayout myProfileSexRl;
    @BindView(R.id.my_profile_birthday_tv)
    TextView myProfileBirthdayTv;
    @BindView(R.id.my_profile_birthday_rl)
    RelativeLayout myProfileBirthdayRl;
    @BindView(R.id.my_profile_constellation_tv)
    TextView myProfileConstellationTv;
    @BindView(R.id.my_profile_constellation_rl)
    RelativeLayout myProfileConstellationRl;
    @BindView(R.id.my_profile_weight_tv)
    TextView myProfileWeightTv;
    @BindView(R.id.my_profile_weight_rl)
    RelativeLayout myProfileWeightRl;
    @BindView(R.id.my_profile_height_tv)
    TextView myProfileHeightTv;
    @BindView(R.id.my_profile_height_rl)
    RelativeLayout myProfileHeightRl;
    @BindView(R.id.my_profile_age_tv)
    TextView myProfileAgeTv;
    @BindView(R.id.my_profile_age_rl)
    RelativeLayout myProfileAgeRl;
    @BindView(R.id.my_profile_job_tv)
    TextView myProfileJobTv;
    @BindView(R.id.my_profile_job_rl)
    RelativeLayout myProfileJobRl;
    @BindView(R.id.my_profile_income_tv)
    TextView myProfileIncomeTv;
    @BindView(R.id.my_profile_income_rl)
    RelativeLayout myProfileIncomeRl;
    @BindView(R.id.my_profile_hometown_tv)
    TextView myProfileHometownTv;
    @BindView(R.id.my_profile_hometown_rl)
    RelativeLayout myProfileHometownRl;
    @BindView(R.id.my_profile_favorite_places_tv)
    TextView myProfileFavoritePlacesTv;
    @BindView(R.id.my_profile_favorite_places_rl)
    RelativeLayout myProfileFavoritePlacesRl;
    @BindView(R.id.my_profile_books_tv)
    TextView myProfileBooksTv;
    @BindView(R.id.my_profile_books_rl)
    RelativeLayout myProfileBooksRl;
    @BindView(R.id.my_profile_songs_tv)
    TextView myProfileSongsTv;
    @BindView(R.id.my_profile_songs_rl)
    RelativeLayout myProfileSongsRl;
    @BindView(R.id.my_profile_movies_tv)
    TextView myProfileMoviesTv;
    @BindView(R.id.my_profile_movies_rl)
    RelativeLayout myProfileMoviesRl;
    @BindView(R.id.my_profile_sports_tv)
    TextView myProfileSportsTv;
    @BindView(R.id.my_profile_sports_rl)
    RelativeLayout myProfileSportsRl;
    @BindView(R.id.my_profile_others_tv)
    TextView myProfileOthersTv;
    @BindView(R.id.my_profile_others_rl)
    RelativeLayout myProfileOthersRl;
    @BindView(R.id.my_profile_sign_tv)
    TextView myProfileSignTv;
    @BindView(R.id.my_profile_sign_rl)
    RelativeLayout myProfileSignRl;
    @BindView(R.id.my_profile_style_rl)
    RelativeLayout myProfileStyleRl;
    @BindView(R.id.my_profile_style_ll)
    LinearLayout myProfileStyleLl;

    /**
     * This activity itself, used as the context for resources, dialogs, requests and the image
     * picker.
     */
    private Context mContext = this;
    /**
     * Kept as a field so the pick callback and onBackPressed can drop the reference once the
     * dialog is done.
     */
    private TimeSelector timeSelectorDialog;
    /**
     * Holds the wheel dialog being set up, so the setXInfo helpers can fill its title, data and
     * starting position before createSelectDialog shows it.
     */
    private SingleWheelViewDialog singleWheelViewDialog;
    /**
     * Option lists start empty and are filled the first time their dialog opens, then reused for
     * every later opening.
     */
    private ArrayList<String> sexList = new ArrayList<>();
    private ArrayList<String> constellationList = new ArrayList<>();
    private ArrayList<String> heightList = new ArrayList<>();
    private ArrayList<String> weightList = new ArrayList<>();
    private ArrayList<String> ageList = new ArrayList<>();
    private ArrayList<String> jobList = new ArrayList<>();
    private ArrayList<String> incomeList = new ArrayList<>();
    /**
     * Pairs each sex label with the value the server expects, in the same order as sexList, so a
     * wheel position maps straight to the value to send.
     */
    private List<EnumBean> sexs = new ArrayList<>();
    /**
     * Height in pixels of each album tile, set in init from 100dp.
     */
    private int size;
    private GlobalHandler handler;
    /**
     * Cap on album photos: the picker limit is max minus the photos already saved, so 4 saved
     * photos allow 5 more.
     */
    private int max = 9;
    /**
     * Counts finished uploads in the current batch, successes and failures alike, and is posted to
     * handler as the message code.
     */
    private int uploadCount = 0;
    /**
     * Object keys of the uploads that succeeded in the current batch; it is cleared whenever a new
     * pick starts.
     */
    private List<String> selImageList = new ArrayList<>();
    /**
     * Number of uploads the current batch waits for: 2 for an avatar, or the number of picked
     * photos for the album.
     */
    private int selImageCount = 0;
    /**
     * True while an avatar batch runs and false for an album batch; handler reads it to choose
     * which request to send.
     */
    private boolean isThumPic = AppConfig.ENUM_FALSE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before bind because bind looks the views up in it, and init must run
        // before setListener since it sets up the title and handler that the clicks later rely on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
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
        setPageTitle(mContext.getResources().getString(R.string.title_my_profile));
        // Converts 100dp to pixels for the tile height used by showAlbum.
        size = UIHelper.dip2px(mContext, 100);
        // Message codes: -1 shows the loading dialog, and a code equal to selImageCount means the
        // whole batch is done; lower counts are ignored. For three album photos the uploads post
        // 1, 2 and 3, and only 3 triggers the request.
        handler = new GlobalHandler(this) {
            @Override
            public void handleMsg(Message msg) {
                if (msg.what == -1) {
                    showLoadingDialog();
                } else if (msg.what == selImageCount) {
                    //当上传的图片完成马上发送请求
                    if (selImageList != null && selImageList.size() > 0) {
                        if (isThumPic) {
                            // An avatar needs both keys, which the avatar upload callback keeps in
                            // [icon, completeIcon] order; if either upload failed only one key is
                            // left, so the spinner is dismissed and nothing is sent.
                            if (selImageList.size() > 1) {
                                modifyInformation(0, selImageList.get(0), selImageList.get(1));
                            } else {
                                dismissLoadingDialog();
                            }
                        } else {
                            // The request replaces the whole album, so the saved keys come first
                            // and the new keys are appended after them, then sent as a JSON array
                            // string under type 16.
                            UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
                            List<String> albums = new ArrayList<>();
                            if (userInfoBean != null && userInfoBean.getAlbum() != null) {
                                albums.addAll(userInfoBean.getAlbum());
                            }
                            albums.addAll(selImageList);
                            modifyInformation(16, JsonUtil.getJsonString(albums));
                        }
                    } else {
                        dismissLoadingDialog();//上传文件发送失败直接不显示进度条
                    }
                }
            }
        };
        // Runs last so the handler already exists when the fetched data comes back and gets
        // rendered.
        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-renders from the cached user every time the screen comes back to the front, so
        // anything stored into that cache while the screen was hidden shows up.
        setUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallBack();
        // The image picker is shared through DresselpApp and the avatar flow switches it to single
        // mode, so it is put back to multi mode when this screen goes away.
        DresselpApp.getInstance().getImagePicker().setMultiMode(true);
    }

    private void getUserInfo() {
        UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
        // The refresh only runs when the cached user has an id, since that id is appended to the
        // detail path; without one the screen shows whatever onResume renders from the cache.
        if (userInfoBean != null && !StringUtil.isNull(userInfoBean.getId())) {
            String id = userInfoBean.getId();

            JsonObject json = new JsonObject();
            ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_DETAIL + id, json, new ApiHanlder() {
                @Override
                public void onSuccess(String code, String message, String data) {
                    try {
                        // On success the fetched user replaces the cached one before rendering; a
                        // parse error is printed and the screen keeps its current values.
                        UserInfoBean userInfoBean = JsonUtil.parseJson(data, UserInfoBean.class);
                        if (userInfoBean != null) {
                            DresselpApp.getInstance().saveUserInfo(userInfoBean);
                            setUserInfo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccessEmpty(String code, String message) {

                }

                @Override
                public void onFail(String code, String message) {
                    // If the fetch fails the screen still shows the cached copy.
                    setUserInfo();
                }
            });
        }
    }

    private void setUserInfo() {
        // Every row is filled from the cache; with no cached user the views are left untouched.
        UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
        if (userInfoBean != null) {
            // 设置头像
            if (!StringUtil.isNull(userInfoBean.getIcon())) {
                ApiClient.loadCircleImage(mContext, myProfileAvatorIv, userInfoBean.getIcon(), R.mipmap.icon_default_avator);
            } else {
                myProfileAvatorIv.setImageResource(R.mipmap.icon_default_avator);
            }
            // 设置昵称
            myProfileNicknameTv.setText(!StringUtil.isNull(userInfoBean.getNickname()) ? userInfoBean.getNickname() : "");
            // 设置电话
            myProfilePhoneTv.setText(!StringUtil.isNull(userInfoBean.getPhone()) ? userInfoBean.getPhone() : "");
            // 设置相册
            if (userInfoBean.getAlbum() != null && userInfoBean.getAlbum().size() > 0) {
                showAlbum(userInfoBean.getAlbum());
            } else {
                // With no photos every tile is removed except the last child; for example a child
                // count of 4 removes 3 views starting at index 0.
                addAlbumContainer.removeViews(0, addAlbumContainer.getChildCount() - 1);
            }
            // 设置性别
            String sex = null;
            // Only the two known enum values get a display name; any other value, or none, shows
            // empty text.
            if (AppConfig.ENUM_MALE.equals(userInfoBean.getSex())) {
                sex = AppConfig.ENUM_MALE_NAME;
            } else if (AppConfig.ENUM_FEMALE.equals(userInfoBean.getSex())) {
                sex = AppConfig.ENUM_FEMALE_NAME;
            }
            myProfileSexTv.setText(StringUtil.isNull(sex) ? "" : sex);

            // 设置星座
            myProfileConstellationTv.setText(!StringUtil.isNull(userInfoBean.getConstellation()) ? userInfoBean.getConstellation() : "");
            // 设置体重
            myProfileWeightTv.setText(!StringUtil.isNull(userInfoBean.getWeight()) ? userInfoBean.getWeight() + "kg" : "");
            // 设置身高
            myProfileHeightTv.setText(!StringUtil.isNull(userInfoBean.getHeight()) ? userInfoBean.getHeight() + "cm" : "");
            // 设置年龄
            myProfileAgeTv.setText(!StringUtil.isNull(userInfoBean.getAge()) ? userInfoBean.getAge() : "");
            // 设置出生日期
            myProfileBirthdayTv.setText(!StringUtil.isNull(userInfoBean.getBirthday()) ? userInfoBean.getBirthday() : "");
            // 设置工作
            myProfileJobTv.setText(!StringUtil.isNull(userInfoBean.getJob()) ? userInfoBean.getJob() : "");
            // 设置收入
            myProfileIncomeTv.setText(!StringUtil.isNull(userInfoBean.getIncome()) ? userInfoBean.getIncome() : "");
            // 设置家乡
            myProfileHometownTv.setText(!StringUtil.isNull(userInfoBean.getHometown()) ? userInfoBean.getHometown() : "");
            // 设置心仪的地方
            String favoritePlaces = getFavoritePlaces(userInfoBean);
            // Each list-valued field is joined into one space-separated string by its helper, and
            // a null result shows as empty text.
            myProfileFavoritePlacesTv.setText(StringUtil.isNull(favoritePlaces) ? "" : favoritePlaces);
            // 设置喜欢的书籍
            String books = getBooks(userInfoBean);
            myProfileBooksTv.setText(StringUtil.isNull(books) ? "" : books);
            // 设置喜欢的歌曲
            String songs = getSongs(userInfoBean);
            myProfileSongsTv.setText(StringUtil.isNull(songs) ? "" : songs);
            // 设置喜欢的电影
            String movies = getMovies(userInfoBean);
            myProfileMoviesTv.setText(StringUtil.isNull(movies) ? "" : movies);
            // 设置爱好运动
            String sports = getSports(userInfoBean);
            myProfileSportsTv.setText(StringUtil.isNull(sports) ? "" : sports);
            // 设置其他兴趣
            myProfileOthersTv.setText(!StringUtil.isNull(userInfoBean.getOthers()) ? userInfoBean.getOthers() : "");
            // 设置签名
            myProfileSignTv.setText(!StringUtil.isNull(userInfoBean.getSign()) ? userInfoBean.getSign() : mContext.getResources().getString(R.string.personal_info_sign_not_fill_in_tv));

            // 设置穿衣风格
            if (userInfoBean.getStyle() != null && userInfoBean.getStyle().size() > 0) {
                // The strip is cleared before inflating, so the repeated renders from onResume and
                // after each save never stack duplicate tags.
                myProfileStyleLl.removeAllViews();
                for (int i = 0; i < userInfoBean.getStyle().size(); i++) {
                    View view = View.inflate(mContext, R.layout.item_personal_info_tags, null);
                    TextView tv = view.findViewById(R.id.item_personal_info_tags_tv);
                    tv.setText(userInfoBean.getStyle().get(i).getName());
                    myProfileStyleLl.addView(view);
                }
            } else {
                // With no styles saved a single prompt tag is shown; it is still tappable because
                // the whole strip has a click listener.
                myProfileStyleLl.removeAllViews();
                View view = View.inflate(mContext, R.layout.item_personal_info_tags, null);
                TextView tv = view.findViewById(R.id.item_personal_info_tags_tv);
                tv.setText("您还没设置穿衣风格，快来点我设置风格吧");
                myProfileStyleLl.addView(view);
            }
        }
    }

    /**
     * 获取喜欢的运动
     */
    private String getSports(UserInfoBean userInfoBean) {
        String sports = null;
        if (userInfoBean.getSports() != null && userInfoBean.getSports().size() > 0) {
            for (int i = 0; i < userInfoBean.getSports().size(); i++) {
                if (i == 0) {
                    sports = userInfoBean.getSports().get(i);
                } else {
                    sports = sports + " " + userInfoBean.getSports().get(i);
                }
            }
        }
        return sports;
    }

    /**
     * 获取喜欢的电影
     */
    private String getMovies(UserInfoBean userInfoBean) {
        String movies = null;
        if (userInfoBean.getMovies() != null && userInfoBean.getMovies().size() > 0) {
            for (int i = 0; i < userInfoBean.getMovies().size(); i++) {
                if (i == 0) {
                    movies = userInfoBean.getMovies().get(i);
                } else {
                    movies = movies + " " + userInfoBean.getMovies().get(i);
                }
            }
        }
        return movies;
    }

    /**
     * 获取喜欢的歌曲
     */
    private String getSongs(UserInfoBean userInfoBean) {
        String songs = null;
        if (userInfoBean.getSongs() != null && userInfoBean.getSongs().size() > 0) {
            for (int i = 0; i < userInfoBean.getSongs().size(); i++) {
                if (i == 0) {
                    songs = userInfoBean.getSongs().get(i);
                } else {
                    songs = songs + " " + userInfoBean.getSongs().get(i);
                }
            }
        }
        return songs;
    }

    /**
     * 获取喜欢书籍
     */
    private String getBooks(UserInfoBean userInfoBean) {
        String books = null;
        if (userInfoBean.getBooks() != null && userInfoBean.getBooks().size() > 0) {
            for (int i = 0; i < userInfoBean.getBooks().size(); i++) {
                if (i == 0) {
                    books = userInfoBean.getBooks().get(i);
                } else {
                    books = books + " " + userInfoBean.getBooks().get(i);
                }
            }
        }
        return books;
    }

    /**
     * 获取心仪的地方
     */
    private String getFavoritePlaces(UserInfoBean userInfoBean) {
        String favoritePlaces = null;
        if (userInfoBean.getFavoriteBusinessCircle() != null && userInfoBean.getFavoriteBusinessCircle().size() > 0) {
            for (int i = 0; i < userInfoBean.getFavoriteBusinessCircle().size(); i++) {
                if (i == 0) {
                    favoritePlaces = userInfoBean.getFavoriteBusinessCircle().get(i).getName();
                } else {
                    favoritePlaces = favoritePlaces + " " + userInfoBean.getFavoriteBusinessCircle().get(i).getName();
                }
            }
        }
        return favoritePlaces;
    }

    /**
     * 展示相册
     */
    private void showAlbum(List<String> albums) {
        addAlbumContainer.removeViews(0, addAlbumContainer.getChildCount() - 1);
        RelativeLayout.LayoutParams solidParams;
        for (int i = 0; i < albums.size(); i++) {
            final int index = i;
            // Each tile is a third of the screen wide and size pixels high, so three tiles fill
            // one grid row.
            solidParams = new RelativeLayout.LayoutParams(ScreenUtil.getInstance(mContext).getScreenWidth() / 3, size);
            // The content view is given only as a parent for inflation; the tile is not attached
            // here but added to the grid at the end of the loop.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, (ViewGroup) findViewById(android.R.id.content), false);
            FilterImageView imageView = view.findViewById(R.id.item_image_picker_fiv);
            ImageView delImageView = view.findViewById(R.id.item_image_picker_del_iv);
            view.setLayoutParams(solidParams);
            // The grid loads the key with the THUM_RULE_90 suffix, while the viewer opened on tap
            // gets the plain keys.
            ApiClient.loadOriginalImage(mContext, imageView, albums.get(i)+ AppConfig.THUM_RULE_90, R.drawable.icon_default);
            view.setLayoutParams(solidParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //图片添加查看监听
            setImgLookListener(imageView, index, albums);
            delImageView.setVisibility(View.VISIBLE);
            //删除按钮添加点击监听
            setImgDelListener(delImageView, index);
            //添加到布局
            addAlbumContainer.addView(view, addAlbumContainer.getChildCount() - 1);
        }
    }

    /**
     * The viewer gets the whole album list and the tapped index, so it opens on that photo and can
     * page through the rest.
     */
    private void setImgLookListener(ImageView imageView, final int position, final List<String> albums) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageShowDialog imageShowDialog = new ImageShowDialog(mContext);
                imageShowDialog.showUrls(albums, position);
            }
        });
    }

    private void setImgDelListener(ImageView deleteImage, final int index) {
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDelALertDialog(index);
            }
        });
    }

    /**
     * Confirming rebuilds the album from the cached user without the entry at index and sends the
     * shorter list as a full replacement under type 16; cancelling does nothing. After a
     * successful save setUserInfo rebuilds the tiles, so their captured indices match the list
     * again.
     */
    private void createDelALertDialog(final int index) {
        PromptingDialog promptingDialog = new PromptingDialog(mContext, new PromptingDialog.PromptingOnClickListener() {
            @Override
            public void confirm() {
                UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
                List<String> albums = new ArrayList<>();
                if (userInfoBean != null && userInfoBean.getAlbum() != null) {
                    for (int i = 0; i < userInfoBean.getAlbum().size(); i++) {
                        if (i != index) {
                            albums.add(userInfoBean.getAlbum().get(i));
                        }
                    }
                }
                //发送请求
                modifyInformation(16, JsonUtil.getJsonString(albums));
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
    protected void setListener() {
        myProfileAvatorRl.setOnClickListener(this);
        myProfileNicknameRl.setOnClickListener(this);
        addAlbumFiv.setOnClickListener(this);
        myProfileSexRl.setOnClickListener(this);
        myProfileConstellationRl.setOnClickListener(this);
        myProfileWeightRl.setOnClickListener(this);
        myProfileHeightRl.setOnClickListener(this);
        myProfileBirthdayRl.setOnClickListener(this);
        myProfileJobRl.setOnClickListener(this);
        myProfileIncomeRl.setOnClickListener(this);
        myProfileHometownRl.setOnClickListener(this);
        myProfileFavoritePlacesRl.setOnClickListener(this);
        myProfileBooksRl.setOnClickListener(this);
        myProfileSongsRl.setOnClickListener(this);
        myProfileMoviesRl.setOnClickListener(this);
        myProfileSportsRl.setOnClickListener(this);
        myProfileOthersRl.setOnClickListener(this);
        myProfileStyleRl.setOnClickListener(this);
        myProfileStyleLl.setOnClickListener(this);
        myProfileSignRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.my_profile_nickname_rl:
                    goToModifyMyProfile(1);
                    break;
                case R.id.my_profile_hometown_rl:
                    goToModifyMyProfile(9);
                    break;
                case R.id.my_profile_books_rl:
                    goToModifyMyProfile(11);
                    break;
                case R.id.my_profile_songs_rl:
                    goToModifyMyProfile(12);
                    break;
                case R.id.my_profile_movies_rl:
                    goToModifyMyProfile(13);
                    break;
                case R.id.my_profile_sports_rl:
                    goToModifyMyProfile(14);
                    break;
                case R.id.my_profile_others_rl:
                    goToModifyMyProfile(15);
                    break;
                case R.id.my_profile_sign_rl:
                    goToModifyMyProfile(17);
                    break;

                case R.id.my_profile_sex_rl:
                    createSelectDialog(2);
                    break;
                case R.id.my_profile_constellation_rl:
                    createSelectDialog(3);
                    break;
                case R.id.my_profile_weight_rl:
                    createSelectDialog(4);
                    break;
                case R.id.my_profile_height_rl:
                    createSelectDialog(5);
                    break;
                case R.id.my_profile_birthday_rl:
                    createDateSelectDialog(6);
                    break;
                case R.id.my_profile_job_rl:
                    createSelectDialog(7);
                    break;
                case R.id.my_profile_income_rl:
                    createSelectDialog(8);
                    break;

                case R.id.add_album_fiv:// 更改相册
                    // Batch state is reset before the picker opens so counts and keys left from an
                    // earlier batch cannot complete this one.
                    isThumPic = AppConfig.ENUM_FALSE;
                    DresselpApp.getInstance().getImagePicker().setMultiMode(true);
                    selImageList.clear();
                    uploadCount = 0;
                    selImageCount = 0;
                    UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
                    if (userInfoBean != null && userInfoBean.getAlbum() != null) {
                        // The picker limit leaves room only up to max; with 4 saved photos at most
                        // 5 can be picked.
                        DresselpApp.getInstance().getImagePicker().setSelectLimit(max - userInfoBean.getAlbum().size());
                    } else {
                        DresselpApp.getInstance().getImagePicker().setSelectLimit(max);
                    }
                    // Request code 1002 marks an album pick in onActivityResult.
                    UIHelper.startNewActivityForResult(mContext, ImageGridActivity.class, 1002);
                    break;
                case R.id.my_profile_avator_rl:// 更改头像
                    // An avatar batch picks a single image in single mode, marked by request code
                    // 1001.
                    isThumPic = AppConfig.ENUM_TRUE;
                    DresselpApp.getInstance().getImagePicker().setMultiMode(false);
                    selImageList.clear();
                    uploadCount = 0;
                    selImageCount = 0;
                    UIHelper.startNewActivityForResult(mContext, ImageGridActivity.class, 1001);
                    break;
                case R.id.my_profile_favorite_places_rl:
                    getBusinessCircleList();
                    break;
                case R.id.my_profile_style_ll:
                // The style row and the tag strip both open the style editor once the style list
                // has been fetched.
                case R.id.my_profile_style_rl:
                    getDressCollocationStyle();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 创建时间选择框
     */
    private void createDateSelectDialog(final int type) {
        // The pickable range runs from 100 years back to today, in year-month-day mode without
        // wrapping.
        timeSelectorDialog = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Only the text before the first space is sent, so a value carrying a time part is
                // stored as a date alone; the reference is dropped once the pick is handled.
                modifyInformation(type, time.split(" ")[0]);
                timeSelectorDialog = null;
            }
        }, StringUtil.getYearBefore(100), StringUtil.getStringDate());
        timeSelectorDialog.setIsLoop(false);
        timeSelectorDialog.setMode(TimeSelector.MODE.YMD);
        timeSelectorDialog.setTitle(mContext.getResources().getString(R.string.personal_info_birth_date_select_title_tv_tv));
        UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
        if (userInfoBean != null) {
            if (!StringUtil.isNull(userInfoBean.getBirthday())) {
                // The stored birthday gets " 00:00" appended before it is used as the starting
                // value; with no birthday the picker starts 25 years back.
                timeSelectorDialog.show(userInfoBean.getBirthday() + " 00:00");
            } else {
                timeSelectorDialog.show(StringUtil.getYearBefore(25));
            }
        } else {
            timeSelectorDialog.show(StringUtil.getYearBefore(25));
        }
    }

    /**
     * 创建选择框
     */
    private void createSelectDialog(final int type) {
        // The pick handler is fixed by type: sex sends the server value found through sexs at the
        // picked position, and the other wheels send the picked text itself.
        singleWheelViewDialog = new SingleWheelViewDialog(mContext, new SingleWheelViewDialog.ResultHandler() {
            @Override
            public void handle(int position, String content) {
                switch (type) {
                    case 2:
                        modifyInformation(type, sexs.get(position).getValue());
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        modifyInformation(type, content);
                        break;
                    default:
                        break;
                }
            }
        });
        // The matching setXInfo helper fills the title, list and start position before show, so
        // the wheel opens already populated.
        switch (type) {
            case 2:
                setSexInfo();
                break;
            case 3:
                setConstellationInfo();
                break;
            case 4:
                setWeightInfo();
                break;
            case 5:
                setHeightInfo();
                break;
            case 6:
                setAgeInfo();
                break;
            case 7:
                setJobInfo();
                break;
            case 8:
                setIncomeInfo();
                break;
            default:
                break;
        }
        singleWheelViewDialog.show();
    }

    /**
     * 设置星座情况
     */
    private void setConstellationInfo() {
        if (constellationList == null || constellationList.size() == 0) {
            initConstellationList();
        }
        singleWheelViewDialog.setTitle(mContext.getResources().getString(R.string.my_profile_constellation_select_title_tv));
        singleWheelViewDialog.setDataList(constellationList);
        int position = 0;
        for (int i = 0; i < constellationList.size(); i++) {
            if (constellationList.get(i) != null && constellationList.get(i).equals(myProfileConstellationTv.getText().toString())) {
                position = i;
            }
        }
        singleWheelViewDialog.setPosition(position);
    }

    /**
     * 初始化星座
     */
    private void initConstellationList() {
        // Twelve signs, and the chosen text itself is what gets sent.
        constellationList.add("白羊座");
        constellationList.add("金牛座");
        constellationList.add("双子座");
        constellationList.add("巨蟹座");
        constellationList.add("狮子座");
        constellationList.add("处女座");
        constellationList.add("天秤座");
        constellationList.add("天蝎座");
        constellationList.add("射手座");
        constellationList.add("魔羯座");
        constellationList.add("水瓶座");
        constellationList.add("双鱼座");
    }

    /**
     * 设置性别情况
     */
    private void setSexInfo() {
        // The row text compared here is set by setUserInfo from the same label constants that
        // initSexList puts into sexList.
        if (sexList == null || sexList.size() == 0) {
            initSexList();
        }
        singleWheelViewDialog.setTitle(mContext.getResources().getString(R.string.my_profile_sex_select_title_tv));
        singleWheelViewDialog.setDataList(sexList);
        int position = 0;
        for (int i = 0; i < sexList.size(); i++) {
            if (sexList.get(i) != null && sexList.get(i).equals(myProfileSexTv.getText().toString())) {
                position = i;
            }
        }
        singleWheelViewDialog.setPosition(position);
    }

    /**
     * 初始化性别
     */
    private void initSexList() {
        // sexs is cleared but sexList is not; this only runs while sexList is empty, so both lists
        // stay the same length and in the same order.
        sexs.clear();
        sexs.add(new EnumBean(AppConfig.ENUM_MALE_NAME, AppConfig.ENUM_MALE));
        sexs.add(new EnumBean(AppConfig.ENUM_FEMALE_NAME, AppConfig.ENUM_FEMALE));
        for (int i = 0; i < sexs.size(); i++) {
            sexList.add(sexs.get(i).getLabel());
        }
    }

    /**
     * 设置体重情况
     */
    private void setWeightInfo() {
        if (weightList == null || weightList.size() == 0) {
            initWeightList();
        }
        singleWheelViewDialog.setTitle(mContext.getResources().getString(R.string.my_profile_weight_select_title_tv));
        singleWheelViewDialog.setDataList(weightList);
        UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
        // The position is the weight minus 30, so 65 starts on index 35, which shows "65"; a
        // weight outside 30 to 150, non-numeric or missing starts on index 20, which shows "50".
        if (userInfoBean != null && !StringUtil.isNull(userInfoBean.getWeight()) && VerifyUtil.isNumeric(userInfoBean.getWeight())) {
            if (Integer.parseInt(userInfoBean.getWeight()) < 30 || Integer.parseInt(userInfoBean.getWeight()) > 150) {
                singleWheelViewDialog.setPosition(20);
            } else {
                singleWheelViewDialog.setPosition(Integer.parseInt(userInfoBean.getWeight()) - 30);
            }
        } else {
            singleWheelViewDialog.setPosition(20);
        }
    }

    /**
     * 初始化体重
     */
    private void initWeightList() {
        // 121 entries, from "30" to "150".
        for (int i = 0; i < 121; i++) {
            int weight = i + 30;
            weightList.add("" + weight);
        }
    }

    /**
     * 设置身高情况
     */
    private void setHeightInfo() {
        if (heightList == null || heightList.size() == 0) {
            initHeightList();
        }
        singleWheelViewDialog.setTitle(mContext.getResources().getString(R.string.my_profile_height_select_title_tv));
        singleWheelViewDialog.setDataList(heightList);
        UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
        // The position is the height minus 100, so 175 starts on index 75; a height outside 100 to
        // 230, non-numeric or missing starts on index 60, which shows "160".
        if (userInfoBean != null && !StringUtil.isNull(userInfoBean.getHeight()) && VerifyUtil.isNumeric(userInfoBean.getHeight())) {
            if (Integer.parseInt(userInfoBean.getHeight()) < 100 || Integer.parseInt(userInfoBean.getHeight()) > 230) {
                singleWheelViewDialog.setPosition(60);
            } else {
                singleWheelViewDialog.setPosition(Integer.parseInt(userInfoBean.getHeight()) - 100);
            }
        } else {
            singleWheelViewDialog.setPosition(60);
        }
    }

    /**
     * 初始化身高
     */
    private void initHeightList() {
        // 131 entries, from "100" to "230".
        for (int i = 0; i < 131; i++) {
            int height = i + 100;
            heightList.add("" + height);
        }
    }

    /**
     * 设置年龄情况
     */
    private void setAgeInfo() {
        if (ageList == null || ageList.size() == 0) {
            initAgeList();
        }
        singleWheelViewDialog.setTitle(mContext.getResources().getString(R.string.my_profile_age_select_title_tv));
        singleWheelViewDialog.setDataList(ageList);
        UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
        // The position is the age minus 10, so 28 starts on index 18; an age outside 10 to 110,
        // non-numeric or missing starts on index 20, which shows "30".
        if (userInfoBean != null && !StringUtil.isNull(userInfoBean.getAge()) && VerifyUtil.isNumeric(userInfoBean.getAge())) {
            if (Integer.parseInt(userInfoBean.getAge()) < 10 || Integer.parseInt(userInfoBean.getAge()) > 110) {
                singleWheelViewDialog.setPosition(20);
            } else {
                singleWheelViewDialog.setPosition(Integer.parseInt(userInfoBean.getAge()) - 10);
            }
        } else {
            singleWheelViewDialog.setPosition(20);
        }
    }

    /**
     * 初始化年龄
     */
    private void initAgeList() {
        // 101 entries, from "10" to "110".
        for (int i = 0; i < 101; i++) {
            int age = i + 10;
            ageList.add("" + age);
        }
    }

    /**
     * Starts on the last entry equal to the row's current text, or on the first entry when none
     * matches.
     */
    private void setJobInfo() {
        if (jobList == null || jobList.size() == 0) {
            initJobList();
        }
        singleWheelViewDialog.setTitle(mContext.getResources().getString(R.string.my_profile_job_select_title_tv));
        singleWheelViewDialog.setDataList(jobList);
        int position = 0;
        for (int i = 0; i < jobList.size(); i++) {
            if (jobList.get(i) != null && jobList.get(i).equals(myProfileJobTv.getText().toString())) {
                position = i;
            }
        }
        singleWheelViewDialog.setPosition(position);
    }

    private void initJobList() {
        // Twenty-one fixed entries; the chosen text is sent as is.
        jobList.add("农、林、牧、渔业");
        jobList.add("采矿业");
        jobList.add("制造业");
        jobList.add("电力、热力、燃气及水生产和供应业");
        jobList.add("建筑业");
        jobList.add("批发和零售业");
        jobList.add("交通运输、仓储和邮政业");
        jobList.add("住宿和餐饮业");
        jobList.add("信息传输、软件和信息技术服务业");
        jobList.add("金融业");
        jobList.add("房地产业");
        jobList.add("租赁和商务服务业");
        jobList.add("科学研究和技术服务业");
        jobList.add("水利、环境和公共设施管理业");
        jobList.add("居民服务");
        jobList.add("修理和其他服务业");
        jobList.add("教育");
        jobList.add("卫生和社会工作");
        jobList.add("文化、体育和娱乐业");
        jobList.add("公共管理、社会保障和社会组织");
        jobList.add("国际组织");
    }

    /**
     * Starts on the last band equal to the row's current text, or on the first band when none
     * matches.
     */
    private void setIncomeInfo() {
        if (incomeList == null || incomeList.size() == 0) {
            initIncomeList();
        }
        singleWheelViewDialog.setTitle(mContext.getResources().getString(R.string.my_profile_income_select_title_tv));
        singleWheelViewDialog.setDataList(incomeList);
        int position = 0;
        for (int i = 0; i < incomeList.size(); i++) {
            if (incomeList.get(i) != null && incomeList.get(i).equals(myProfileIncomeTv.getText().toString())) {
                position = i;
            }
        }
        singleWheelViewDialog.setPosition(position);
    }

    private void initIncomeList() {
        // Six fixed bands; the chosen text is sent as is.
        incomeList.add("3000元以下");
        incomeList.add("3000元~5000元");
        incomeList.add("5000元~8000元");
        incomeList.add("8000元~10000元");
        incomeList.add("10000元~30000元");
        incomeList.add("30000元以上");
    }

    /**
     * Opens the text edit screen with "title", "data" and "type" extras; the title is "修改"
     * followed by the row's label and the data is the current value, with list fields joined by
     * spaces. A type not listed still opens the screen, with null title and data, and nothing
     * opens when no user is cached.
     */
    private void goToModifyMyProfile(int type) {
        UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
        if (userInfoBean != null) {
            Bundle bundle = new Bundle();
            String title = null;
            String data = null;
            switch (type) {
                case 1:
                    title = "修改" + mContext.getResources().getString(R.string.my_profile_nickname_tv);
                    data = userInfoBean.getNickname();
                    break;
                case 9:
                    title = "修改" + mContext.getResources().getString(R.string.personal_info_hometown_tv);
                    data = userInfoBean.getHometown();
                    break;
                case 10:
                    title = "修改" + mContext.getResources().getString(R.string.personal_info_favorite_places_tv);
                    data = getFavoritePlaces(userInfoBean);
                    break;
                case 11:
                    title = "修改" + mContext.getResources().getString(R.string.personal_info_books_tv);
                    data = getBooks(userInfoBean);
                    break;
                case 12:
                    title = "修改" + mContext.getResources().getString(R.string.personal_info_songs_tv);
                    data = getSongs(userInfoBean);
                    break;
                case 13:
                    title = "修改" + mContext.getResources().getString(R.string.personal_info_movies_tv);
                    data = getMovies(userInfoBean);
                    break;
                case 14:
                    title = "修改" + mContext.getResources().getString(R.string.personal_info_sports_tv);
                    data = getSports(userInfoBean);
                    break;
                case 15:
                    title = "修改" + mContext.getResources().getString(R.string.personal_info_others_tv);
                    data = userInfoBean.getOthers();
                    break;
                case 17:
                    title = "修改" + mContext.getResources().getString(R.string.personal_info_sign_tv);
                    data = userInfoBean.getSign();
                    break;
                default:
                    break;
            }
            bundle.putString("title", title);
            bundle.putString("data", data);
            bundle.putInt("type", type);
            UIHelper.startNewActivity(mContext, ModifyMyProfileActivity.class, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results carrying items are handled; the first item's path and thumbnail path
        // are read before the request code is checked.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                //路径
                String path = images.get(0).path;
                String thumPath = images.get(0).thumPath;
                if (1001 == requestCode) {
                    // An avatar batch waits for two uploads; the -1 message shows the loading
                    // dialog before any upload can report back, and the thumbnail goes up as icon
                    // while the full image goes up as completeIcon.
                    selImageCount = 2;
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                    uploadImage("icon", thumPath);
                    uploadImage("completeIcon", path);
                } else if (1002 == requestCode) {
                    // An album batch waits for one completion per picked image and uploads each
                    // picked path.
                    selImageCount = images.size();
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                    for (int i = 0; i < images.size(); i++) {
                        uploadImage(images.get(i).path);
                    }
                }
            }
        }
    }

    private void uploadImage(final int type, String filePath) {
        String localPath = ResUtil.getRealFilePath(mContext, Uri.parse(filePath));
        OSSClient.sendUploadRequest(this, localPath, new OSSClient.CallBack() {
            @Override
            public void onProgress(long currentSize, long totalSize, CustomProgressDialog progressDialog) {
                progressDialog.setProgress((int) (currentSize * 100.0 / totalSize));
            }

            @Override
            public void onSuccess(String objectKey, String uploadFilePath) {
                modifyInformation(type, objectKey);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Every finished upload bumps uploadCount and posts it, but only successes add a key, so a
     * batch always completes even when some uploads fail. With 3 picked and 1 failed, code 3
     * arrives carrying 2 keys and only those 2 are added to the album.
     */
    private void uploadImage(String filePath) {
        String localPath = ResUtil.getRealFilePath(mContext, Uri.parse(filePath));
        OSSClient.sendUploadRequestWithProgress(this, localPath, max, new OSSClient.CallBack() {
            @Override
            public void onProgress(long currentSize, long totalSize, CustomProgressDialog progressDialog) {

            }

            @Override
            public void onSuccess(String objectKey, String uploadFilePath) {
                uploadCount++;
                selImageList.add(objectKey);
                Message message = new Message();
                message.what = uploadCount;
                handler.sendMessage(message);
            }

            @Override
            public void onFail() {
                uploadCount++;
                Message message = new Message();
                message.what = uploadCount;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * The icon key is put at the front and the completeIcon key at the end, so the list is [icon,
     * completeIcon] whichever upload finishes first. If completeIcon lands first it is [c], then
     * the icon is inserted to make [i, c]; if the icon lands first it is [i], then c is appended
     * to make [i, c].
     */
    private void uploadImage(final String type, String filePath) {
        String localPath = ResUtil.getRealFilePath(mContext, Uri.parse(filePath));
        OSSClient.sendUploadRequestWithProgress(this, localPath, max, new OSSClient.CallBack() {
            @Override
            public void onProgress(long currentSize, long totalSize, CustomProgressDialog progressDialog) {

            }

            @Override
            public void onSuccess(String objectKey, String uploadFilePath) {
                uploadCount++;
                if ("icon".equals(type)) {
                    if (selImageList != null && selImageList.size() > 0) {
                        selImageList.add(0, objectKey);
                    } else {
                        selImageList.add(objectKey);
                    }
                } else if ("completeIcon".equals(type)) {
                    selImageList.add(objectKey);
                }
                Message message = new Message();
                message.what = uploadCount;
                handler.sendMessage(message);
            }

            @Override
            public void onFail() {
                uploadCount++;
                Message message = new Message();
                message.what = uploadCount;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 修改信息
     */
    private void modifyInformation(final int type, String... data) {
        JsonObject json = new JsonObject();
        switch (type) {
            case 0:
                json.addProperty("icon", data[0]);
                json.addProperty("completeIcon", data[1]);
                break;
            case 2:
                json.addProperty("sex", data[0]);
                break;
            case 3:
                json.addProperty("constellation", data[0]);
                break;
            case 4:
                json.addProperty("weight", data[0]);
                break;
            case 5:
                json.addProperty("height", data[0]);
                break;
            case 6:
                json.addProperty("birthday", data[0]);
                break;
            case 7:
                json.addProperty("job", data[0]);
                break;
            case 8:
                json.addProperty("income", data[0]);
                break;
            case 16:
                json.add("album", JsonUtil.getJsonElements(data[0]));
                break;
            default:
                break;
        }
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.MODIFY_CUSTOMER_DETAIL, json, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);
                try {
                    // The returned user replaces the cached one, the chat user cache is refreshed
                    // whenever the icon is set, and the screen is re-rendered; a parse or null
                    // error is printed and skips the rest of these steps.
                    UserInfoBean userInfoBean = JsonUtil.parseJson(data, UserInfoBean.class);
                    DresselpApp.getInstance().saveUserInfo(userInfoBean);
                    if (!StringUtil.isNull(userInfoBean.getIcon())) {
                        //刷新缓存
                        IMUtil.refreshUserInfoCache(userInfoBean.getId());
                    }

                    setUserInfo();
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
     * 获取穿衣风格
     */
    private void getDressCollocationStyle() {
        JsonObject json = new JsonObject();
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.DRESSCOLLOCATION_STYLES, json, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // Each style from the server is copied with its flag set true when its code
                // matches one of the user's saved styles; for example, server styles A, B and C
                // with a saved style B give flags false, true and false.
                Type type = new TypeToken<List<CommonEnumBean>>() {
                }.getType();
                List<CommonEnumBean> collocationStyleBeans = JsonUtil.parseJson(data, type);
                List<CommonEnumBean> styles = new ArrayList<>();
                if (collocationStyleBeans != null && collocationStyleBeans.size() > 0) {
                    styles.clear();
                    for (CommonEnumBean style : collocationStyleBeans) {
                        boolean flag = AppConfig.ENUM_FALSE;
                        UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
                        if (userInfoBean != null && userInfoBean.getStyle() != null && userInfoBean.getStyle().size() > 0) {
                            for (int j = 0; j < userInfoBean.getStyle().size(); j++) {
                                if (style.getCode().equals(userInfoBean.getStyle().get(j).getCode())) {
                                    flag = AppConfig.ENUM_TRUE;
                                }
                            }
                        }
                        styles.add(new CommonEnumBean(style.getCode(), style.getName(), flag));
                    }
                }
                // The list goes to the style editor under "styles" and is empty when the server
                // returns none.
                Bundle bundle = new Bundle();
                bundle.putSerializable("styles", (Serializable) styles);
                UIHelper.startNewActivity(mContext, ModifyMyStyleActivity.class, bundle);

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
     * 获取商圈列表
     */
    private void getBusinessCircleList() {
        JsonObject json = new JsonObject();
        // The city code is fixed, so the request always asks for the same city's circles.
        json.addProperty("cityCode", "010");//北京
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.BUSINESSCIRCLE_LIST, json, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                Type type = new TypeToken<List<BusinessCircleBean>>() {
                }.getType();
                List<BusinessCircleBean> circleList = JsonUtil.parseJson(data, type);
                // Circles whose code is among the user's saved favourite circles start checked.
                UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
                if (circleList != null && userInfoBean != null && userInfoBean.getFavoriteBusinessCircle() != null) {
                    for (BusinessCircleBean city : circleList) {
                        // Cities without a circle list are skipped; the remaining circles are
                        // compared by code against every saved favourite.
                        if (city.getBusinessCircle() == null) {
                            continue;
                        }
                        for (CommonEnumBean circle : city.getBusinessCircle()) {
                            for (CommonEnumBean favorite : userInfoBean.getFavoriteBusinessCircle()) {
                                if (circle.getCode().equals(favorite.getCode())) {
                                    circle.setChecked(AppConfig.ENUM_TRUE);
                                }
                            }
                        }
                    }
                }
                Bundle bundle = new Bundle();
                // The list goes to the favourite-places editor under "circleList" and is null when
                // the response could not be parsed.
                bundle.putSerializable("circleList", (Serializable) circleList);
                UIHelper.startNewActivity(mContext, ModifyMyFavoritePlacesActivity.class, bundle);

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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops the date picker reference after the default back handling.
        if (timeSelectorDialog != null) {
            timeSelectorDialog = null;
        }
    }
}
