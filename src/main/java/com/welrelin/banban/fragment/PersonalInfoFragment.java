/*
 * Shows a customer's profile in a fragment. onCreateView inflates and binds the layout, registers
 * the two section toggles and starts a GET request for the customer's details. The id comes from
 * the hosting PersonalDataActivity. On success, the response is parsed into a UserInfoBean, and
 * setUserInfo passes it to that activity and then fills the album strip, the profile and hobby
 * texts, the signature and the style tags. The network callbacks check that the context and view
 * still exist before touching bound fields. onClick then shows or hides the profile and hobby
 * sections.
 */
package com.welrelin.banban.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.ColorFactory;
import co.lujun.androidtagview.TagContainerLayout;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.activity.PersonalDataActivity;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.bean.QueryCollocationBean;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.ImageShowDialog;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户资料：(1)个人信息
 */
public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These fields are set by the generated binder during onCreateView and nulled again on unbind,
     * so they are only usable while the view exists.
     */
    @BindView(R.id.personal_data_album_ll)
    LinearLayout personalDataAlbumLl;
    @BindView(R.id.personal_data_personal_info_switch_ll)
    LinearLayout personalDataPersonalInfoSwitchLl;
    @BindView(R.id.personal_data_personal_info_switch_iv)
    ImageView personalDataPersonalInfoSwitchIv;
    @BindView(R.id.personal_info_sex_tv)
    TextView personalInfoSexTv;
    @BindView(R.id.personal_info_constellation_tv)
    TextView personalInfoConstellationTv;
    @BindView(R.id.personal_info_weight_tv)
    TextView personalInfoWeightTv;
    @BindView(R.id.personal_info_height_tv)
    TextView personalInfoHeightTv;
    @BindView(R.id.personal_info_age_tv)
    TextView personalInfoAgeTv;
    @BindView(R.id.personal_info_birthday_tv)
    TextView personalInfoBirthdayTv;
    @BindView(R.id.personal_info_job_tv)
    TextView personalInfoJobTv;
    @BindView(R.id.personal_info_income_tv)
    TextView personalInfoIncomeTv;
    @BindView(R.id.personal_info_hometown_tv)
    TextView personalInfoHometownTv;
    @BindView(R.id.personal_info_favorite_places_tv)
    TextView personalInfoFavoritePlacesTv;
    @BindView(R.id.personal_info_ll)
    LinearLayout personalInfoLl;
    @BindView(R.id.personal_info_hobby_switch_ll)
    LinearLayout personalInfoHobbySwitchLl;
    @BindView(R.id.personal_info_hobby_switch_iv)
    ImageView personalInfoHobbySwitchIv;
    @BindView(R.id.personal_info_books_tv)
    TextView personalInfoBooksTv;
    @BindView(R.id.personal_info_songs_tv)
    TextView personalInfoSongsTv;
    @BindView(R.id.personal_info_movies_tv)
    TextView personalInfoMoviesTv;
    @BindView(R.id.personal_info_sports_tv)
    TextView personalInfoSportsTv;
    @BindView(R.id.personal_info_others_tv)
    TextView personalInfoOthersTv;
    @BindView(R.id.personal_info_hobby_ll)
    LinearLayout personalInfoHobbyLl;
    @BindView(R.id.personal_info_sign_tv)
    TextView personalInfoSignTv;
    /**
     * setUserInfo fills this with either the style names or a single placeholder tag.
     */
    @BindView(R.id.personal_info_tags_tcl)
    TagContainerLayout personalInfoTagsTcl;

    /**
     * No arguments bundle is set; the customer to show is read from the host activity when the
     * request is built.
     */
    public static PersonalInfoFragment newInstance() {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's own root layout attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_personal_info, null);
        // Binding must come before setListener and the request, since both use bound fields.
        unbinder = ButterKnife.bind(this, view);

        setListener();

        // Runs on every view creation, so a recreated view fetches the details again.
        getCustomerDetail();

        return view;
    }

    /**
     * 为view添加点击事件
     */
    private void setListener() {
        // Both toggles go to this fragment's onClick, which tells them apart by view id.
        personalDataPersonalInfoSwitchLl.setOnClickListener(this);
        personalInfoHobbySwitchLl.setOnClickListener(this);
    }

    /**
     * 获取用户详细信息
     */
    private void getCustomerDetail() {
        // Sent with no properties; the id travels in the request path instead.
        JsonObject jsonObject = new JsonObject();

        //获取用户ID
        String customerId = null;
        // Matching on the class name accepts only PersonalDataActivity itself, not a subclass. An
        // id is read only when that host also has a query bean.
        if (PersonalDataActivity.class.getName().equals(getActivity().getClass().getName())) {
            QueryCollocationBean queryCollocationBean = ((PersonalDataActivity) getActivity()).getQueryCollocationBean();
            customerId = queryCollocationBean != null ? queryCollocationBean.getId() : null;
        }

        // The endpoint path is CUSTOMER_DETAIL with the customer id appended.
        ApiClient.sendRequest(true, getContext(), AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_DETAIL + customerId, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // The response can arrive after the fragment has lost its context or view. In that
                // case the bound fields may already be null, so nothing is updated.
                if (getContext() == null || getView() == null) {
                    return;
                }
                // Any exception from parsing, or from filling the views in setUserInfo, is caught
                // here and shown as a toast with its message.
                try {
                    final UserInfoBean userInfoBean = JsonUtil.parseJson(data, UserInfoBean.class);
                    if (userInfoBean != null) {
                        setUserInfo(userInfoBean);
                    } else {
                        // If the payload parsed to null, the server's message is shown instead.
                        ToastUtil.showToast(getContext(), message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getContext(), e.getMessage());
                }
            }

            // An empty success changes nothing, so the views keep whatever text they had.
            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {
                // Same guard as onSuccess, applied before showing the failure message.
                if (getContext() == null || getView() == null) {
                    return;
                }
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    /**
     * 设置用户信息
     * @param userInfoBean
     */
    private void setUserInfo(final UserInfoBean userInfoBean) {
        // Hands the bean to the host activity first, using the same exact-class check as the
        // request.
        if (PersonalDataActivity.class.getName().equals(getActivity().getClass().getName())) {
            ((PersonalDataActivity)getActivity()).updateUI(userInfoBean);
        }

        // Clears earlier tiles so a repeated call does not append duplicates.
        personalDataAlbumLl.removeAllViews();
        if (userInfoBean.getAlbum() != null && userInfoBean.getAlbum().size() > 0) {
            for (int i = 0 ; i < userInfoBean.getAlbum().size() ; i++) {
                View albumView = View.inflate(getContext(), R.layout.item_personal_info_album_img, null);
                final ImageView albumIv = (ImageView)albumView.findViewById(R.id.iv);
                // Each tile loads the album URL with the THUM_RULE_90 suffix, and shows
                // icon_default as its placeholder.
                ApiClient.loadOriginalImage(getContext(), albumIv, userInfoBean.getAlbum().get(i) + AppConfig.THUM_RULE_90, R.drawable.icon_default);

                personalDataAlbumLl.addView(albumView);

                // An effectively final copy of the index for the listener. Tapping the third tile
                // (i = 2) opens the viewer on the full album at position 2.
                final int finalI = i;
                albumIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageShowDialog imageShowDialog = new ImageShowDialog(getContext());
                        imageShowDialog.showUrls(userInfoBean.getAlbum(), finalI);
                    }
                });
            }
        } else {
            // With no album, one tile shows completeIcon if it is set, otherwise icon.
            View albumView = View.inflate(getContext(), R.layout.item_personal_info_album_img, null);
            final ImageView albumIv = (ImageView)albumView.findViewById(R.id.iv);
            if (!StringUtil.isNull(userInfoBean.getCompleteIcon())) {
                ApiClient.loadOriginalImage(getContext(), albumIv, userInfoBean.getCompleteIcon() + AppConfig.THUM_RULE_90, R.drawable.icon_default);
            } else {
                ApiClient.loadOriginalImage(getContext(), albumIv, userInfoBean.getIcon() + AppConfig.THUM_RULE_90, R.drawable.icon_default);
            }

            personalDataAlbumLl.addView(albumView);
            albumIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageShowDialog imageShowDialog = new ImageShowDialog(getContext());
                    // The viewer uses the same icon choice as the tile, so the opened image
                    // matches what was tapped.
                    if (!StringUtil.isNull(userInfoBean.getCompleteIcon())) {
                        imageShowDialog.showUrls(userInfoBean.getCompleteIcon(), 0);
                    } else {
                        imageShowDialog.showUrls(userInfoBean.getIcon(), 0);
                    }
                }
            });
        }

        // Maps the sex code to its display name. A null or unknown code leaves sex null, which
        // shows as empty text.
        String sex = null;
        if (AppConfig.ENUM_MALE.equals(userInfoBean.getSex())) {
            sex = AppConfig.ENUM_MALE_NAME;
        } else if (AppConfig.ENUM_FEMALE.equals(userInfoBean.getSex())) {
            sex = AppConfig.ENUM_FEMALE_NAME;
        }
        personalInfoSexTv.setText(StringUtil.isNull(sex) ? "" : sex);
        // Each profile field shows empty text when StringUtil.isNull holds, so setText never
        // receives a null value.
        personalInfoConstellationTv.setText(!StringUtil.isNull(userInfoBean.getConstellation()) ? userInfoBean.getConstellation() : "");
        personalInfoWeightTv.setText(!StringUtil.isNull(userInfoBean.getWeight()) ? userInfoBean.getWeight() : "");
        personalInfoHeightTv.setText(!StringUtil.isNull(userInfoBean.getHeight()) ? userInfoBean.getHeight() : "");
        personalInfoAgeTv.setText(!StringUtil.isNull(userInfoBean.getAge()) ? userInfoBean.getAge() : "");
        personalInfoBirthdayTv.setText(!StringUtil.isNull(userInfoBean.getBirthday()) ? userInfoBean.getBirthday() : "");
        personalInfoJobTv.setText(!StringUtil.isNull(userInfoBean.getJob()) ? userInfoBean.getJob() : "");
        personalInfoIncomeTv.setText(!StringUtil.isNull(userInfoBean.getIncome()) ? userInfoBean.getIncome() : "");
        personalInfoHometownTv.setText(!StringUtil.isNull(userInfoBean.getHometown()) ? userInfoBean.getHometown() : "");

        // Joins the business circle names with tabs; for names A, B and C the result is "A\tB\tC".
        // A null or empty list leaves favoritePlaces null, which shows as empty text.
        String favoritePlaces = null;
        if (userInfoBean.getFavoriteBusinessCircle() != null && userInfoBean.getFavoriteBusinessCircle().size() > 0) {
            for (int i = 0 ; i < userInfoBean.getFavoriteBusinessCircle().size() ; i++) {
                if (i == 0) {
                    favoritePlaces = userInfoBean.getFavoriteBusinessCircle().get(i).getName();
                } else {
                    favoritePlaces = favoritePlaces + "\t" + userInfoBean.getFavoriteBusinessCircle().get(i).getName();
                }
            }
        }
        personalInfoFavoritePlacesTv.setText(StringUtil.isNull(favoritePlaces) ? "" : favoritePlaces);

        // Books, songs, movies and sports below use the same join: the first item starts the
        // string, and each later one is appended after a tab.
        String books = null;
        if (userInfoBean.getBooks() != null && userInfoBean.getBooks().size() > 0) {
            for (int i = 0 ; i < userInfoBean.getBooks().size() ; i++) {
                if (i == 0) {
                    books = userInfoBean.getBooks().get(i);
                } else {
                    books = books + "\t" + userInfoBean.getBooks().get(i);
                }
            }
        }
        personalInfoBooksTv.setText(StringUtil.isNull(books) ? "" : books);

        String songs = null;
        if (userInfoBean.getSongs() != null && userInfoBean.getSongs().size() > 0) {
            for (int i = 0 ; i < userInfoBean.getSongs().size() ; i++) {
                if (i == 0) {
                    songs = userInfoBean.getSongs().get(i);
                } else {
                    songs = songs + "\t" + userInfoBean.getSongs().get(i);
                }
            }
        }
        personalInfoSongsTv.setText(StringUtil.isNull(songs) ? "" : songs);

        String movies = null;
        if (userInfoBean.getMovies() != null && userInfoBean.getMovies().size() > 0) {
            for (int i = 0 ; i < userInfoBean.getMovies().size() ; i++) {
                if (i == 0) {
                    movies = userInfoBean.getMovies().get(i);
                } else {
                    movies = movies + "\t" + userInfoBean.getMovies().get(i);
                }
            }
        }
        personalInfoMoviesTv.setText(StringUtil.isNull(movies) ? "" : movies);

        String sports = null;
        if (userInfoBean.getSports() != null && userInfoBean.getSports().size() > 0) {
            for (int i = 0 ; i < userInfoBean.getSports().size() ; i++) {
                if (i == 0) {
                    sports = userInfoBean.getSports().get(i);
                } else {
                    sports = sports + "\t" + userInfoBean.getSports().get(i);
                }
            }
        }
        personalInfoSportsTv.setText(StringUtil.isNull(sports) ? "" : sports);
        personalInfoOthersTv.setText(!StringUtil.isNull(userInfoBean.getOthers()) ? userInfoBean.getOthers() : "");
        // Unlike the other fields, a missing signature falls back to fixed placeholder text rather
        // than empty text.
        personalInfoSignTv.setText(!StringUtil.isNull(userInfoBean.getSign()) ? userInfoBean.getSign() : "Ta还没有签名哦");

        // Style names become tags drawn with the container's current theme.
        if (userInfoBean.getStyle() != null && userInfoBean.getStyle().size() > 0) {
            List<String> tags = new ArrayList<String>();
            for (int i = 0 ; i < userInfoBean.getStyle().size() ; i++) {
                tags.add(userInfoBean.getStyle().get(i).getName());
            }
            personalInfoTagsTcl.setTags(tags);
        } else {
            // Removes the theme and clears the background so that the explicit colors passed with
            // setTags below take effect for the placeholder tag.
            personalInfoTagsTcl.setTheme(ColorFactory.NONE);
            personalInfoTagsTcl.setTagBackgroundColor(Color.TRANSPARENT);

            List<String> tags = new ArrayList<String>();
            tags.add("Ta的穿衣风格不明");
            List<int[]> tagColors = new ArrayList<int[]>();
            // Exactly one color array is given, to match the one placeholder tag.
            tagColors.add(new int[] {Color.WHITE, Color.WHITE, Color.BLACK});

            personalInfoTagsTcl.setTags(tags, tagColors);
        }
    }

    @Override
    public void onClick(View v) {
        // Guards against a null view before its id is read.
        if (v != null) {
            switch (v.getId()) {
                case R.id.personal_data_personal_info_switch_ll://切换个人信息显示
                    // If the section is visible it is hidden and gets icon_us. If it is gone or
                    // invisible, it becomes visible and gets icon_open.
                    if (personalInfoLl.getVisibility() == View.VISIBLE) {
                        personalInfoLl.setVisibility(View.GONE);
                        personalDataPersonalInfoSwitchIv.setImageResource(R.mipmap.icon_us);
                    } else {
                        personalInfoLl.setVisibility(View.VISIBLE);
                        personalDataPersonalInfoSwitchIv.setImageResource(R.mipmap.icon_open);
                    }
                    break;
                // The hobby section toggles the same way, with its own arrow icon.
                case R.id.personal_info_hobby_switch_ll://切换兴趣爱好显示
                    if (personalInfoHobbyLl.getVisibility() == View.VISIBLE) {
                        personalInfoHobbyLl.setVisibility(View.GONE);
                        personalInfoHobbySwitchIv.setImageResource(R.mipmap.icon_us);
                    } else {
                        personalInfoHobbyLl.setVisibility(View.VISIBLE);
                        personalInfoHobbySwitchIv.setImageResource(R.mipmap.icon_open);
                    }
                    break;
            }
        }
    }
}
