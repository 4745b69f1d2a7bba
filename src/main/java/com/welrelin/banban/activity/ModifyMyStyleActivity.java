/*
 * Shows the style options passed in the "bun_key" bundle's "styles" entry, lets the user toggle
 * each option's checked flag by tapping it, and posts the checked ones to the server. onCreate
 * copies the passed list into dataList. init styles the title bar and hands that same list to the
 * adapter. Item taps flip flags in dataList by position and refresh the adapter. The confirm
 * button collects the checked items and calls modifyStyle, which on success stores the returned
 * user info and closes the screen.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welrelin.banban.R;
import com.welrelin.banban.adapter.BusinessCircleWindowAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改我的风格
 */
public class ModifyMyStyleActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext = this;
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_right_tv)
    TextView titleRightTv;

    @BindView(R.id.modify_my_style_clv)
    CustomListView myStyleClv;
    private BusinessCircleWindowAdapter businessCircleWindowAdapter;

    /**
     * The entries are mutated in place by the item-click handler, so their checked flags carry the
     * user's selection until confirm.
     */
    private List<CommonEnumBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_modify_my_style);
        ButterKnife.bind(this);
        Bundle bun = this.getIntent().getBundleExtra("bun_key");
        // The serialized entry is cast to a list of CommonEnumBean and appended, so any flags
        // already checked there start out selected.
        if (bun.getSerializable("styles") != null) {
            dataList.addAll((List<CommonEnumBean>) bun.getSerializable("styles"));
        }
        this.init();
        this.setListener();
    }

    @Override
    protected void init() {
        this.setTranslucentStatus(AppConfig.ENUM_TRUE);
        setBackFinishActivity();
        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        titleRightTv.setText("确定");
        titleRightTv.setTextColor(Color.rgb(0, 0, 0));
        setPageTitle(mContext.getResources().getString(R.string.title_modify_my_style));
        myStyleClv.setDividerHeight(30);
        myStyleClv.setDividerWidth(30);
        // The adapter is created only once, even if init runs again.
        if (businessCircleWindowAdapter == null) {
            businessCircleWindowAdapter = new BusinessCircleWindowAdapter(mContext);
        }
        myStyleClv.setAdapter(businessCircleWindowAdapter);
        businessCircleWindowAdapter.setDataList(dataList);
        myStyleClv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping flips the tapped item's flag between ENUM_TRUE and ENUM_FALSE;
                // notifyDataSetChanged then redraws so the new state shows.
                if (dataList.get(position).isChecked()) {
                    dataList.get(position).setChecked(AppConfig.ENUM_FALSE);
                } else {
                    dataList.get(position).setChecked(AppConfig.ENUM_TRUE);
                }
                businessCircleWindowAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setListener() {
        titleRightTv.setOnClickListener(this);
    }

    private void setDataInfo() {
    }

    @Override
    public void onClick(View view) {
        if (null != view) {
            switch (view.getId()) {
                case R.id.include_title_right_tv:
                    List<CommonEnumBean> styles = new ArrayList<>();
                    // Checked items are gathered in list order. For example, if items 0 and 2 of
                    // three are checked, styles holds those two, with item 0 first.
                    if (null != dataList && dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).isChecked()) {
                                styles.add(dataList.get(i));
                            }
                        }
                    }
                    if (null != styles && styles.size() > 0) {
                        modifyStyle(styles);
                    } else {
                        // With nothing checked, no request is sent and a "please choose a style"
                        // toast appears.
                        ToastUtil.showToast(mContext, "请选择风格");
                    }
                    break;
            }
        }
    }

    private void modifyStyle(List<CommonEnumBean> styles) {
        final JsonObject jsonObject = new JsonObject();
        // The TypeToken carries the generic list type to the serializer. The whole beans are
        // written to a JSON string and parsed back into an element stored under "style".
        Type type = new TypeToken<List<CommonEnumBean>>() {
        }.getType();
        jsonObject.add("style", JsonUtil.getJsonElements(JsonUtil.toJson(styles, type)));
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.MODIFY_CUSTOMER_DETAIL, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String type, String message, String data) {
                ToastUtil.showToast(mContext, message);
                // If parsing fails, the stack trace is printed and the screen stays open after the
                // toast.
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
}
