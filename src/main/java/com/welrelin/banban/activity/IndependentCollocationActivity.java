/*
 * Shows a staggered grid of collocation entries fetched page by page from the server, filtered by
 * style, distance, sex and online status. Each filter row opens a popup. Picking an entry writes
 * its value into that filter's value text view, and getDressCollocationList reads those four text
 * views plus the last received coordinates to build every request, so the text views double as the
 * filter state. pageNow and dataList carry paging state across initial load, pull-to-refresh and
 * load-more. Coordinates arrive by broadcast after a one-shot location request that starts only
 * once location permission is granted.
 */
package com.welrelin.banban.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;
import com.welrelin.banban.adapter.CollocationAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.CollocationBean;
import com.welrelin.banban.bean.CollocationListBean;
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.bean.EnumBean;
import com.welrelin.banban.bean.LocationInfoBean;
import com.welrelin.banban.bean.QueryCollocationBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.CustomPopupWindow;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.utils.XRecyclerViewUtil;
import com.welrelin.banban.widget.SpaceItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 独立搭配
 */
@RuntimePermissions
public class IndependentCollocationActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    /**
     * Context alias for this activity, used inside callbacks where this refers to an anonymous
     * class.
     */
    private Context mContext = this;
    /**
     * Selects which filter list, value text view and popup data initPopunWindow works with.
     */
    private static final int TYPE_ALLSTYLE = 0;
    private static final int TYPE_NEAR = 1;
    private static final int TYPE_SEX = 2;
    private static final int TYPE_ONLINE = 3;

    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.ic_all_style_ll)
    LinearLayout allStyleLl;
    @BindView(R.id.ic_near_ll)
    LinearLayout nearLl;
    @BindView(R.id.ic_sex_ll)
    LinearLayout sexLl;
    @BindView(R.id.ic_online_ll)
    LinearLayout onlineLl;
    @BindView(R.id.ic_xrv)
    XRecyclerView icXrv;
    @BindView(R.id.include_empty_data_ll)
    LinearLayout emptyDataLl;

    @BindView(R.id.ic_all_style_tv)
    TextView allStyleTv;
    @BindView(R.id.ic_all_style_value_tv)
    TextView allStyleValueTv;
    @BindView(R.id.ic_near_tv)
    TextView nearTv;
    @BindView(R.id.ic_near_value_tv)
    TextView nearValueTv;
    @BindView(R.id.ic_sex_tv)
    TextView sexTv;
    @BindView(R.id.ic_sex_value_tv)
    TextView sexValueTv;
    @BindView(R.id.ic_online_tv)
    TextView onlineTv;
    @BindView(R.id.ic_online_value_tv)
    TextView onlineValueTv;

    private CollocationAdapter collocationAdapter;
    private SpaceItemDecoration mSpaceItemDecoration;
    private CollocationListBean collocationListBean;
    /**
     * Last page number that returned data. Initial load or refresh resets it to 1, and it advances
     * only when load-more returns a non-empty page.
     */
    private int pageNow;
    /**
     * The single list instance handed to the adapter. Refreshes clear it, load-more appends to it,
     * and the item callbacks index into it by adapter position.
     */
    private List<CollocationBean> dataList = new ArrayList<>();
    /**
     * Popup entries for each filter, filled on first use with an "all" entry at index 0, so a
     * popup position maps directly to an index here.
     */
    private List<EnumBean> allStyleList = new ArrayList<EnumBean>();
    private List<EnumBean> nearList = new ArrayList<EnumBean>();
    private List<EnumBean> sexList = new ArrayList<EnumBean>();
    private List<EnumBean> onlineList = new ArrayList<EnumBean>();
    private CustomPopupWindow customPopupWindow;
    /**
     * Both stay 0.0 until a location broadcast arrives, so requests sent earlier carry zero
     * coordinates.
     */
    private double longitude;//经度
    private double latitude;    //纬度
    private OnceLocationReceiver onceLocationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_independent_collocation);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and init and setListener both use the bound fields.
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
        this.setTitleTextTextColor(android.graphics.Color.rgb(0x00, 0x00, 0x00));
        this.setPageTitle(mContext.getResources().getString(R.string.title_independent_collocation));

        // The receiver is registered before location is started so that it is already in place
        // when the location broadcast is sent.
        initOnceLocationReceiver();
        // PermissionsDispatcher runs startLocation at once when location permission is already
        // granted; otherwise it asks for it and continues in onRequestPermissionsResult.
        IndependentCollocationActivityPermissionsDispatcher.startLocationWithCheck(IndependentCollocationActivity.this);

        //recycleview 初始化设置
        XRecyclerViewUtil.setXRecyclerViewAttribute(icXrv, 2, true, true, 44);
        icXrv.setLoadingFootBackGroundColor(Color.parseColor("#F4F2F6"));

        //设置recyclerview 上下的空隙
        if (mSpaceItemDecoration == null) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.width_10);
            mSpaceItemDecoration = new SpaceItemDecoration(spacingInPixels, 2);
        }
        icXrv.addItemDecoration(mSpaceItemDecoration);

        //获取搭配列表
        getDressCollocationList(0, 1);
    }

    @Override
    protected void setListener() {
        allStyleLl.setOnClickListener(this);
        nearLl.setOnClickListener(this);
        sexLl.setOnClickListener(this);
        onlineLl.setOnClickListener(this);
        emptyDataLl.setOnClickListener(this);
        // When the scroll state changes and the first span's first visible position is 0, the
        // whole adapter is redrawn. Passing null lets the layout manager allocate an array with
        // one slot per span.
        icXrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int[] firstVisibleItem = null;
                firstVisibleItem = layoutManager.findFirstVisibleItemPositions(firstVisibleItem);
                if (firstVisibleItem != null && firstVisibleItem[0] == 0) {
                    if (collocationAdapter != null) {
                        collocationAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Routes pull-to-refresh and load-more gestures to onRefresh and onLoadMore.
        icXrv.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
        // After a one-second delay on the main thread, reloads page 1 as refresh type 1.
        // refreshComplete is called right after the request is sent, so the header closes without
        // waiting for the response.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDressCollocationList(1, 1);
                icXrv.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after pageNow as type 2. If the response is empty or fails, pageNow
        // stays the same, so the next load-more asks for that page again. Example: with pageNow 2,
        // page 3 is requested, and pageNow becomes 3 only if page 3 has items.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDressCollocationList(2, pageNow + 1);
                icXrv.loadMoreComplete();
            }
        }, 1000);
    }

    /**
     * 获取搭配列表
     *
     * @param refreshType 刷新类型（0 初次加载，1 下拉刷新，2 上拉加载）
     * @param page        页码
     */
    private void getDressCollocationList(final int refreshType, int page) {
        // Builds the POST body. Types 0 and 1 always ask for page 1 whatever page is passed; only
        // type 2 uses page. Ten items are requested per page.
        JsonObject jsonObject = new JsonObject();
        if (refreshType != 2) {
            jsonObject.addProperty("pageNow", 1);
        } else {
            jsonObject.addProperty("pageNow", page);
        }
        jsonObject.addProperty("pageSize", 10);
        // Each filter's value text view holds the value that was selected, not its label.
        jsonObject.addProperty("style", allStyleValueTv.getText().toString());
        jsonObject.addProperty("sex", sexValueTv.getText().toString());
        jsonObject.addProperty("distance", nearValueTv.getText().toString());
        jsonObject.addProperty("onlineStatus", onlineValueTv.getText().toString());
        // Coordinates are whatever the location receiver last stored.
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("type", AppConfig.ENUM_VALUE_ALL);
        jsonObject.addProperty("channel", AppConfig.ENUM_VALUE_DRESSSHOW);
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.DRESSCOLLOCATION_LIST,
                jsonObject, new ApiHanlder() {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                        try {
                            // On a non-empty list, pageNow is reset to 1 or advanced, then
                            // compared with the server's totalPage to decide whether load-more
                            // stays active. Example: totalPage 3 and load-more from pageNow 2
                            // gives pageNow 3, which equals totalPage, so load-more is disabled
                            // and the footer shrinks to 0 dp; any other value re-enables it with a
                            // 44 dp footer.
                            collocationListBean = JsonUtil.parseJson(data, CollocationListBean.class);
                            if (collocationListBean != null && collocationListBean.getList() != null && collocationListBean.getList().size() > 0) {
                                if (refreshType != 2) {
                                    pageNow = 1;
                                } else {
                                    pageNow++;
                                }
                                if (pageNow == collocationListBean.getTotalPage()) {
                                    icXrv.setLoadingMoreEnabled(false);
                                    icXrv.setLoadingFootHeight(UIHelper.dip2px(mContext, 0));
                                } else {
                                    icXrv.setLoadingMoreEnabled(true);
                                    icXrv.setLoadingFootHeight(UIHelper.dip2px(mContext, 44));
                                }
                                setDataInfo(collocationListBean.getList(), refreshType);
                            } else {
                                if (refreshType != 2) {
                                    icXrv.setVisibility(View.GONE);
                                    emptyDataLl.setVisibility(View.VISIBLE);
                                    setEmptyDataOnSuccess(mContext.getResources().getString(R.string.http_request_empty_data), R.mipmap.icon_default_avator);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or showing the data hides the list and
                            // shows the failure state, for every refresh type including load-more.
                            e.printStackTrace();
                            icXrv.setVisibility(View.GONE);
                            emptyDataLl.setVisibility(View.VISIBLE);
                            setEmptyDataOnFail(code);
                        }
                    }

                    @Override
                    public void onSuccessEmpty(String code, String message) {
                        if (refreshType != 2) {
                            icXrv.setVisibility(View.GONE);
                            emptyDataLl.setVisibility(View.VISIBLE);
                            setEmptyDataOnSuccess(mContext.getResources().getString(R.string.http_request_empty_data), R.mipmap.icon_default_avator);
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // The server message is shown for every type, but only the initial load
                        // replaces the list with the failure view; refresh and load-more keep the
                        // items already shown.
                        ToastUtil.showToast(mContext, message);
                        if (refreshType == 0) {
                            icXrv.setVisibility(View.GONE);
                            emptyDataLl.setVisibility(View.VISIBLE);
                            setEmptyDataOnFail(code);
                        }
                    }
                });
    }

    /**
     * 显示数据
     *
     * @param list        数据源
     * @param refreshType 刷新类型（0 初次加载，1 下拉刷新，2 上拉加载）
     */
    private void setDataInfo(List<CollocationBean> list, int refreshType) {
        // Types 0 and 1 replace the items; type 2 appends the new page after them. The list is
        // made visible again in case an earlier empty or failure state hid it.
        if (refreshType != 2) {
            dataList.clear();
        }
        dataList.addAll(list);
        icXrv.setVisibility(View.VISIBLE);
        emptyDataLl.setVisibility(View.GONE);
        // The adapter is created and attached once; later calls only hand it the same dataList
        // again.
        if (collocationAdapter == null) {
            collocationAdapter = new CollocationAdapter(mContext, collocationAdapterCallBack, CollocationAdapter.ITME_TYPE.ITME_TYPE_INDEPENDENT_COLLOCATION);
            icXrv.setAdapter(collocationAdapter);
        }
        collocationAdapter.setDataList(dataList);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // Once a filter's list is filled, its row shows the popup right away; on the first
            // tap, building the list opens the popup itself. The style row goes through
            // getDressCollocationStyle because its entries come from the server.
            switch (v.getId()) {
                case R.id.ic_all_style_ll:
                    getDressCollocationStyle();
                    break;
                case R.id.ic_near_ll:
                    if (nearList == null || nearList.size() <= 0) {
                        initNearListData();
                    } else {
                        initPopunWindow(TYPE_NEAR);
                    }
                    break;
                case R.id.ic_sex_ll:
                    if (sexList == null || sexList.size() <= 0) {
                        initSexListData();
                    } else {
                        initPopunWindow(TYPE_SEX);
                    }
                    break;
                case R.id.ic_online_ll:
                    if (onlineList == null || onlineList.size() <= 0) {
                        initOnlineListData();
                    } else {
                        initPopunWindow(TYPE_ONLINE);
                    }
                    break;
                case R.id.include_empty_data_ll:
                    // Tapping the empty view retries the initial load from page 1.
                    getDressCollocationList(0, 1);
                    break;
            }
        }
    }

    /**
     * 初始化附近列表数据
     */
    private void initNearListData() {
        // Fixed choices in which each distance entry's name and value are the same string; that
        // value is what is sent as distance.
        nearList.clear();
        nearList.add(new EnumBean(AppConfig.ENUM_VALUE_ALL_NAME, AppConfig.ENUM_VALUE_ALL));
        nearList.add(new EnumBean("1km", "1km"));
        nearList.add(new EnumBean("3km", "3km"));
        nearList.add(new EnumBean("10km", "10km"));
        initPopunWindow(TYPE_NEAR);
    }

    /**
     * 初始化性别列表数据
     */
    private void initSexListData() {
        sexList.clear();
        sexList.add(new EnumBean(AppConfig.ENUM_VALUE_ALL_NAME, AppConfig.ENUM_VALUE_ALL));
        sexList.add(new EnumBean(AppConfig.ENUM_MALE_NAME, AppConfig.ENUM_MALE));
        sexList.add(new EnumBean(AppConfig.ENUM_FEMALE_NAME, AppConfig.ENUM_FEMALE));
        initPopunWindow(TYPE_SEX);
    }

    /**
     * 初始化上下线列表数据
     */
    private void initOnlineListData() {
        onlineList.clear();
        onlineList.add(new EnumBean(AppConfig.ENUM_VALUE_ALL_NAME, AppConfig.ENUM_VALUE_ALL));
        onlineList.add(new EnumBean(AppConfig.ENUM_VALUE_ONLINE_NAME, AppConfig.ENUM_VALUE_ONLINE));
        onlineList.add(new EnumBean(AppConfig.ENUM_VALUE_OFFLINE_NAME, AppConfig.ENUM_VALUE_OFFLINE));
        initPopunWindow(TYPE_ONLINE);
    }

    /**
     * 初始化popunwindow
     */
    private void initPopunWindow(final int type) {
        // A new popup is built on every open, and dismiss drops the reference. A pick writes the
        // chosen entry's value, not its name, into the filter's value text view. It then reloads
        // from page 1 as an initial load, so the new filter applies to the whole list.
        customPopupWindow = new CustomPopupWindow(mContext, new CustomPopupWindow.CustomPopupWindowListener() {
            @Override
            public void onItemClick(int position) {
                switch (type) {
                    case TYPE_ALLSTYLE:
                        allStyleValueTv.setText(allStyleList.get(position).getValue());
                        break;
                    case TYPE_NEAR:
                        nearValueTv.setText(nearList.get(position).getValue());
                        break;
                    case TYPE_SEX:
                        sexValueTv.setText(sexList.get(position).getValue());
                        break;
                    case TYPE_ONLINE:
                        onlineValueTv.setText(onlineList.get(position).getValue());
                        break;
                }
                getDressCollocationList(0, 1);
            }

            @Override
            public void dismiss() {
                customPopupWindow = null;
            }
        });

        // The popup gets the same list that onItemClick indexes, so a clicked position maps to the
        // same entry.
        switch (type) {
            case TYPE_ALLSTYLE:
                customPopupWindow.setDataList(allStyleList);
                break;
            case TYPE_NEAR:
                customPopupWindow.setDataList(nearList);
                break;
            case TYPE_SEX:
                customPopupWindow.setDataList(sexList);
                break;
            case TYPE_ONLINE:
                customPopupWindow.setDataList(onlineList);
                break;
        }

        customPopupWindow.showPopupWindow(R.id.ic_select_ll, 0, 2);
    }


    /**
     * 获取搭配偏好风格
     */
    private void getDressCollocationStyle() {
        // Fetches styles only while allStyleList is empty; once it is filled, later taps open the
        // popup directly. A failed or empty response leaves it empty, so the next tap asks the
        // server again.
        if (allStyleList == null || allStyleList.size() <= 0) {
            JsonObject jsonObject = new JsonObject();
            ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.DRESSCOLLOCATION_STYLES,
                    jsonObject, new ApiHanlder() {
                        @Override
                        public void onSuccess(String code, String message, String data) {
                            Type type = new TypeToken<List<CommonEnumBean>>() {
                            }.getType();
                            // Each server style becomes an entry after the "all" entry, labelled
                            // with its name and valued by its code. The popup opens only when at
                            // least one style came back.
                            List<CommonEnumBean> styles = (List<CommonEnumBean>) JsonUtil.parseJson(data, type);
                            boolean flag = AppConfig.ENUM_FALSE;
                            if (styles != null && styles.size() > 0) {
                                allStyleList.clear();
                                allStyleList.add(new EnumBean(AppConfig.ENUM_VALUE_ALL_NAME, AppConfig.ENUM_VALUE_ALL));
                                for (CommonEnumBean style : styles) {
                                    allStyleList.add(new EnumBean(style.getName(), style.getCode()));
                                }
                                flag = AppConfig.ENUM_TRUE;
                            }
                            if (flag) {
                                initPopunWindow(TYPE_ALLSTYLE);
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
        } else {
            initPopunWindow(TYPE_ALLSTYLE);
        }
    }

    /**
     * Item taps pass PersonalDataActivity the tapped entry's owner id and name, the current four
     * filter values and the coordinates as strings, under the key "queryCollocationBean".
     */
    private CollocationAdapter.CollocationAdapterCallBack collocationAdapterCallBack = new CollocationAdapter.CollocationAdapterCallBack() {
        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            QueryCollocationBean bean = new QueryCollocationBean();
            bean.setId(dataList.get(position).getOwnerId());
            bean.setName(dataList.get(position).getOwnerName());
            bean.setStyle(allStyleValueTv.getText().toString());
            bean.setInstance(nearValueTv.getText().toString());
            bean.setSex(sexValueTv.getText().toString());
            bean.setOnline(onlineValueTv.getText().toString());
            bean.setLatitude(latitude + "");
            bean.setLongitude(longitude + "");
            bundle.putSerializable("queryCollocationBean", bean);
            UIHelper.startNewActivity(mContext, PersonalDataActivity.class, bundle);
        }

        @Override
        public void onLikesClick(int position) {
            // Updates the like flag and count locally and redraws before the like request returns.
            // The response is not used, so the local change stays even if the request fails.
            dataList.get(position).setIsCurrentUserLike(AppConfig.ENUM_VALUE_YES);
            dataList.get(position).setLikes(dataList.get(position).getLikes() + 1);
            like(dataList.get(position).getId());
            collocationAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 搭配点赞
     *
     * @param id 搭配ID
     */
    private void like(String id) {
        JsonObject jsonObject = new JsonObject();
        // Sends a GET to the like endpoint with the collocation id appended to the path; every
        // callback is empty.
        ApiClient.sendRequest(false, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.DRESSCOLLOCATION_LIKE + id,
                jsonObject, new ApiHanlder() {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                    }

                    @Override
                    public void onSuccessEmpty(String code, String message) {
                    }

                    @Override
                    public void onFail(String code, String message) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that init registered, and only when it was registered.
        if (onceLocationReceiver != null) {
            unregisterReceiver(onceLocationReceiver);
        }
    }

    /**
     * 初始化接收器
     */
    private void initOnceLocationReceiver() {
        // Registers at most once per activity; the filter accepts only the one-shot location
        // action.
        if (onceLocationReceiver == null) {
            onceLocationReceiver = new OnceLocationReceiver();
            IntentFilter intentFliter = new IntentFilter();
            intentFliter.addAction("com.welrelin.banban.oncelocation");
            registerReceiver(onceLocationReceiver, intentFliter);
        }
    }

    /**
     * Stores the coordinates into the activity's fields, where later requests pick them up;
     * receiving a location does not reload the list.
     */
    private class OnceLocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Coordinates change only when the broadcast carries a "bun_key" bundle with a
                // locationInfoBean. Without one, the previous values stay.
                if ("com.welrelin.banban.oncelocation".equals(intent.getAction())) {
                    Bundle bundle = intent.getBundleExtra("bun_key");
                    if (bundle != null && bundle.getSerializable("locationInfoBean") != null) {
                        LocationInfoBean locationInfoBean = (LocationInfoBean) bundle.getSerializable("locationInfoBean");
                        longitude = locationInfoBean.getLongitude();
                        latitude = locationInfoBean.getLatitude();
                    }
                }
            }
        }
    }

    @NeedsPermission({android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    void startLocation() {
        DresselpApp.getInstance().startLocation(AppConfig.LOCATION_TYPE_ONCE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to the dispatcher, which calls startLocation when
        // permission is granted or deniedPermission when it is refused.
        IndependentCollocationActivityPermissionsDispatcher.onRequestPermissionsResult(IndependentCollocationActivity.this, requestCode, grantResults);
    }

    @OnPermissionDenied({android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    void deniedPermission() {
        ToastUtil.showToast(mContext, "请开启定位权限");
    }
}
