/*
 * Lets the user edit one text item of their profile and posts the new value to the server; an int
 * type passed in the launching intent's bundle picks the item. onCreate reads title, data and type
 * from the "bun_key" bundle, init styles the title bar and pre-fills the text field, and
 * setListener wires the right-hand title button. A tap on that button either shows a per-type hint
 * when the field is empty or calls modifyMyProfile. That method builds a JSON body keyed by type,
 * sends it, and on success stores the returned user info and closes the screen.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改我的资料
 */

public class ModifyMyProfileActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext = this;
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_right_tv)
    TextView titleRightTv;

    @BindView(R.id.modify_my_profile_et)
    EditText dataEt;
    private String title;
    private String data;
    /**
     * Only these codes are handled. For any other value, including 0 when no bundle arrives, an
     * empty field shows no hint and a filled field sends an empty JSON object.
     */
    private int type;//1:nickname  9:hometown  10:favoritePlaces(常去场所)  11:books  12:songs  13:movies  14:sports  15:others  17:sign

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_modify_my_profile);
        ButterKnife.bind(this);
        // If the bundle is missing, title and data stay null and type stays 0, so the page gets
        // the default title and an empty field.
        Bundle bun = this.getIntent().getBundleExtra("bun_key");
        if (bun != null) {
            title = bun.getString("title");
            data = bun.getString("data");
            type = bun.getInt("type");
        }
        // init and setListener use the bound views, so they must run after ButterKnife.bind.
        this.init();
        this.setListener();

    }

    @Override
    protected void init() {
        this.setTranslucentStatus(AppConfig.ENUM_TRUE);
        this.setBackFinishActivity();
        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        this.setTitleTextTextColor(Color.rgb(0, 0, 0));
        titleRightTv.setTextColor(Color.rgb(0, 0, 0));
        titleRightTv.setText("确定");
        // Both branches below call setPageTitle, so this first title is always replaced: a given
        // title wins, otherwise the modify-profile string is used.
        setPageTitle(mContext.getResources().getString(R.string.title_my_profile));
        if (!StringUtil.isNull(title)) {
            setPageTitle(title);
        } else {
            setPageTitle(mContext.getResources().getString(R.string.title_modify_my_profile));
        }
        if (!StringUtil.isNull(data)) {
            dataEt.setText(data);
            // Moves the cursor to the end of the pre-filled text, so typing continues after it.
            dataEt.setSelection(dataEt.getText().length());
        }
    }

    @Override
    protected void setListener() {
        this.titleRightTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (null != v) {
            switch (v.getId()) {
                case R.id.include_title_right_tv:
                    if (StringUtil.isNull(dataEt.getText().toString())) {
                        // Each listed type has its own "please enter" hint string; nothing is sent
                        // while the field is empty.
                        switch (type) {
                            case 1:
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.modify_my_profile_nickname_tv));
                                break;
                            case 9:
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.modify_my_profile_hometown_tv));
                                break;
                            case 10:
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.modify_my_profile_favoritePlaces_tv));
                                break;
                            case 11:
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.modify_my_profile_books_tv));
                                break;
                            case 12:
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.modify_my_profile_songs_tv));
                                break;
                            case 13:
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.modify_my_profile_movies_tv));
                                break;
                            case 14:
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.modify_my_profile_sports_tv));
                                break;
                            case 15:
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.modify_my_profile_other_tv));
                                break;
                            case 17:
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.modify_my_profile_sign_tv));
                                break;
                        }
                    } else {
                        modifyMyProfile(type, dataEt.getText().toString());
                    }
                    break;
            }
        }
    }

    /**
     * 重新写我的资料内容
     *
     * @param type
     * @param data
     */
    private void modifyMyProfile(int type, String data) {
        // Nickname (1), hometown (9), others (15) and sign (17) are sent as plain strings.
        // Favorite places, books, songs, movies and sports (10 to 14) are sent as string arrays
        // built by toJsonData.
        final JsonObject jsonObject = new JsonObject();
        switch (type) {
            case 1:
                jsonObject.addProperty("nickname", data);
                break;
            case 9:
                jsonObject.addProperty("hometown", data);
                break;
            case 10:
                jsonObject.add("favoritePlaces", toJsonData(data));
                break;
            case 11:
                jsonObject.add("books", toJsonData(data));
                break;
            case 12:
                jsonObject.add("songs", toJsonData(data));
                break;
            case 13:
                jsonObject.add("movies", toJsonData(data));
                break;
            case 14:
                jsonObject.add("sports", toJsonData(data));
                break;
            case 15:
                jsonObject.addProperty("others", data);
                break;
            case 17:
                jsonObject.addProperty("sign", data);
                break;
        }
        // The body is POSTed to the customer-detail endpoint, and the anonymous handler receives
        // the outcome.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.MODIFY_CUSTOMER_DETAIL, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String type, String message, String data) {
                ToastUtil.showToast(mContext, message);
                // If the returned data fails to parse, the stack trace is printed and the screen
                // stays open, although the success toast has already shown.
                try {
                    UserInfoBean userInfoBean = JsonUtil.parseJson(data, UserInfoBean.class);
                    DresselpApp.getInstance().saveUserInfo(userInfoBean);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessEmpty(String type, String message) {
            }

            @Override
            public void onFail(String type, String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    /**
     * Splits on single spaces and keeps only the pieces StringUtil.isNull accepts. For example, "a
     * b" splits to ["a","","b"] and becomes ["a","b"], while text without a space becomes a
     * one-item list. Other whitespace such as tabs does not split. The list is turned into a JSON
     * string and parsed back into a JsonArray.
     */
    private JsonArray toJsonData(String data) {
        List<String> stringList = new ArrayList<>();
        if (data.contains(" ")) {
            String[] dates = data.split(" ");
            for (int i = 0; i < dates.length; i++) {
                if (!StringUtil.isNull(dates[i])) {
                    stringList.add(dates[i]);
                }
            }
        } else {
            stringList.add(data);
        }
        return JsonUtil.getJsonElements(JsonUtil.getJsonString(stringList));
    }
}
