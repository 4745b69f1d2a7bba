/*
 * Lets the user pick favorite business circles, grouped by city, and saves the picks to the
 * server. The launching intent supplies the cities, each with its circles, as a serialized list.
 * The screen shows the cities in one list and the circles of the selected city in another, each
 * through a BusinessCircleWindowAdapter. dataList is the master copy of check state; citys and
 * circles are display lists, and every tap writes the same state back into dataList by index.
 * Saving collects every checked circle across all cities, posts them, and on success stores the
 * returned user info and closes the screen.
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
import com.welrelin.banban.bean.BusinessCircleBean;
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
 * 修改常去地点
 * */

public class ModifyMyFavoritePlacesActivity extends BaseActivity
        implements View.OnClickListener{
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_right_tv)
    TextView titleRightTv;
    @BindView(R.id.modify_fp_city_clv)
    CustomListView cityClv;
    @BindView(R.id.modify_fp_circle_clv)
    CustomListView circleClv;

    private Context mContext = this;

    private BusinessCircleWindowAdapter cityAdapter;
    private BusinessCircleWindowAdapter circleAdapter;
    /**
     * Master data; element i is the city shown at index i in citys, because initData adds one city
     * entry per element in order.
     */
    private List<BusinessCircleBean> dataList = new ArrayList<BusinessCircleBean>();
    private List<CommonEnumBean> citys = new ArrayList<CommonEnumBean>();
    /**
     * Circles of the currently shown city, in the same order as that city's list in dataList.
     */
    private List<CommonEnumBean> circles = new ArrayList<CommonEnumBean>();
    /**
     * Index into dataList and citys of the city whose circles are shown; 0 until a city is tapped.
     */
    private int cityPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_my_favorite_places);
        ButterKnife.bind(this);
        // Expects the intent to carry a bundle under "bun_key", holding the city list under
        // "circleList"; without that list the display lists stay empty.
        Bundle bundle = getIntent().getBundleExtra("bun_key");
        if(bundle.getSerializable("circleList") != null){
            dataList.clear();
            this.dataList = (List<BusinessCircleBean>) bundle.getSerializable("circleList");
            // Runs before init, so the adapters are given display lists that are already filled.
            initData();
        }
        init();
        setListener();
    }

    @Override
    public void onClick(View view) {
        if(view != null){
            switch (view.getId()) {
                case R.id.include_title_right_tv://右上角保存方法
                     List<CommonEnumBean> selectList = new ArrayList<CommonEnumBean>();
                     selectList.clear();
                     // Walks every city, not just the shown one, so circles checked under a city
                     // viewed earlier are still sent; for example, two checked in city 0 and one
                     // in city 1 give a list of three.
                     for(int i=0; i<dataList.size(); i++){
                         List<CommonEnumBean> circles = dataList.get(i).getBusinessCircle();
                         // Cities without a circle list add nothing.
                         if(circles == null){
                             continue;
                         }
                         for(int j=0; j<circles.size(); j++){
                             if(circles.get(j).isChecked()){//遍历存入选中的商圈
                                 selectList.add(circles.get(j));
                             }
                         }
                     }
                     // With nothing checked, only a toast is shown and no request is made.
                     if(selectList != null && selectList.size() >0){
                         modifyCircle(selectList);
                     }else{
                         ToastUtil.showToast(mContext, "请选择经常去的地方");
                     }
                    break;
                default:
                    break;
            }
        }
    }

    private void initData(){
        if(dataList != null && dataList.size() > 0){
            for(int i=0; i<dataList.size(); i++){
                BusinessCircleBean businessCircleBean = dataList.get(i);
                if(i==0){
                    // The first city starts checked, and its circles become the initial second
                    // list.
                    citys.add(new CommonEnumBean(businessCircleBean.getCode(), businessCircleBean.getName(), AppConfig.ENUM_TRUE));
                    if(businessCircleBean.getBusinessCircle() != null && businessCircleBean.getBusinessCircle().size() >0){
                        for(int j=0; j<businessCircleBean.getBusinessCircle().size(); j++){
                            // These are the same objects held in dataList, not copies; a city tap
                            // later refills circles with copies instead.
                            circles.add(businessCircleBean.getBusinessCircle().get(j));
                        }
                    }
                    // Matches the first city being the checked one.
                    cityPosition = 0;
                }else{
                    citys.add(new CommonEnumBean(businessCircleBean.getCode(), businessCircleBean.getName(), AppConfig.ENUM_FALSE));
                }
            }
        }
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);

        setBackFinishActivity();
        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        titleRightTv.setText("确定");
        titleRightTv.setTextColor(Color.rgb(0, 0, 0));
        setPageTitle(mContext.getResources().getString(R.string.title_modify_my_favorite_places));

        cityClv.setDividerHeight(30);
        cityClv.setDividerWidth(30);
        if(cityAdapter == null){
            cityAdapter = new BusinessCircleWindowAdapter(mContext);
        }
        cityClv.setAdapter(cityAdapter);
        // Later changes mutate citys and circles in place and call notifyDataSetChanged instead of
        // passing new lists.
        cityAdapter.setDataList(citys);
        cityClv.setOnItemClickListener(new com.custom.vg.list.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecks every city in both lists by the same index, then checks the tapped one;
                // for example, tapping index 2 sets cityPosition to 2 and rebuilds circles from
                // dataList.get(2).
                for(int i=0; i<citys.size(); i++){
                    citys.get(i).setChecked(AppConfig.ENUM_FALSE);
                    dataList.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
                citys.get(position).setChecked(AppConfig.ENUM_TRUE);
                dataList.get(position).setChecked(AppConfig.ENUM_TRUE);
                cityPosition = position;
                BusinessCircleBean businessCircleBean =  dataList.get(position);
                // Refilled with copies that carry each circle's check state, so toggles on the
                // circle list must also be written to dataList to survive a city change.
                circles.clear();
                if(businessCircleBean.getBusinessCircle() != null && businessCircleBean.getBusinessCircle().size() >0){
                    for(int j=0; j<businessCircleBean.getBusinessCircle().size(); j++){
                        CommonEnumBean commonEnumBean =  businessCircleBean.getBusinessCircle().get(j);
                        circles.add(new CommonEnumBean(commonEnumBean.getCode(), commonEnumBean.getName(), commonEnumBean.isChecked()));
                    }
                }
                cityAdapter.notifyDataSetChanged();
                // circleAdapter is created later in init, but this handler runs only on a tap,
                // after init has finished.
                circleAdapter.notifyDataSetChanged();
            }
        });

        circleClv.setDividerHeight(30);
        circleClv.setDividerWidth(30);
        if(circleAdapter == null){
            circleAdapter = new BusinessCircleWindowAdapter(mContext);
        }
        circleClv.setAdapter(circleAdapter);
        circleAdapter.setDataList(circles);
        circleClv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // Flips the shown entry and the dataList entry at the same index under
                 // cityPosition; for the first city before any city tap, both refer to one object,
                 // which then gets the same value twice.
                 if(circles.get(position).isChecked()){//已经被选中，取消
                     circles.get(position).setChecked(AppConfig.ENUM_FALSE);
                     dataList.get(cityPosition).getBusinessCircle().get(position).setChecked(AppConfig.ENUM_FALSE);
                 }else{
                     circles.get(position).setChecked(AppConfig.ENUM_TRUE);
                     dataList.get(cityPosition).getBusinessCircle().get(position).setChecked(AppConfig.ENUM_TRUE);
                 }
                circleAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void setListener() {
        // Only the title's right-hand text, labelled 确定, triggers onClick and the save.
        titleRightTv.setOnClickListener(this);
    }

    /**
     * Sends {"favoriteBusinessCircle": [...]} built from the checked circles as a POST to
     * AppConfig.MODIFY_CUSTOMER_DETAIL.
     */
    private void modifyCircle(final List<CommonEnumBean> circle){
        final JsonObject jsonObject = new JsonObject();
        // The anonymous TypeToken subclass keeps the generic List<CommonEnumBean> type for Gson.
        Type type = new TypeToken<List<CommonEnumBean>>() {}.getType();
        // The list is turned into JSON text and then into a JsonElement, because JsonObject.add
        // takes an element.
        jsonObject.add("favoriteBusinessCircle", JsonUtil.getJsonElements(JsonUtil.toJson(circle, type)));

        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.MODIFY_CUSTOMER_DETAIL,
                jsonObject, new ApiHanlder() {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                        // The message is shown before parsing; if parsing or saving throws, the
                        // stack trace is printed and the screen stays open.
                        ToastUtil.showToast(mContext, message);
                        try {
                            UserInfoBean userInfo = JsonUtil.parseJson(data, UserInfoBean.class);
                            // Replaces the stored user info with the server's returned copy before
                            // closing.
                            DresselpApp.getInstance().saveUserInfo(userInfo);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onSuccessEmpty(String code, String message) {

                    }
                    @Override
                    public void onFail(String code, String message) {
                        // On failure the server message is shown and the screen stays open, so the
                        // user can save again.
                        ToastUtil.showToast(mContext, message);
                    }
                });
    }

}
