/*
 * Shows a paged list of customers near the device or inside a chosen business circle, filtered by
 * style, sex and online status. onCreate reads the page type, title and service type from the
 * launch bundle. init then shows a locating placeholder, asks for location permission to start a
 * one-off location, and registers a receiver for the result. When that broadcast arrives, the
 * location is stored, the title may be rebuilt from the city, and the first page is requested.
 * getCustomerList builds each request from the location, page type, selected circle code and the
 * hidden value text views that the filter popups fill; replies either replace or extend dataList
 * and switch between the list and the empty-data panel.
 */
package com.welrelin.banban.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;
import com.welrelin.banban.adapter.CommonAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.BusinessCircleBean;
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.bean.CustomerBean;
import com.welrelin.banban.bean.CustomerListBean;
import com.welrelin.banban.bean.EnumBean;
import com.welrelin.banban.bean.LocationInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.BusinessCircleWindow;
import com.welrelin.banban.dialog.CustomPopupWindow;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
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

@RuntimePermissions
public class ShoppingFootprintActivity extends BaseActivity implements XRecyclerView.LoadingListener, View.OnClickListener{

    /**
     * Kept as a field so the anonymous request callbacks, the popup listeners and the inner
     * receiver can all reach the activity as a Context.
     */
    private Context mContext = this;
    /**
     * Popup kinds passed to initPopunWindow. Each kind chooses which option list fills the popup
     * and which label and value text views a pick updates.
     */
    private static final int TYPE_ALLSTYLE = 0;
    private static final int TYPE_SEX = 1;
    private static final int TYPE_ONLINE = 2;
    // Context.RECEIVER_NOT_EXPORTED，Android 13（API 33）起可用
    private static final int RECEIVER_FLAG_NOT_EXPORTED = 0x4;
    private static final int SDK_VERSION_RECEIVER_FLAGS = 33;

    private String title;
    private String pageType;
    /**
     * Last page merged into dataList. It is reset to 1 by a first load or pull-down refresh and
     * goes up by one after each non-empty load-more reply.
     */
    private int pageNow;
    private CommonAdapter commonAdapter;
    private SpaceItemDecoration mSpaceItemDecoration;
    private OnceLocationReceiver onceLocationReceiver;
    /**
     * Rows accumulated across pages. The adapter is handed this same list after every successful
     * load.
     */
    private List<CustomerBean> dataList = new ArrayList<>();
    /**
     * Options for each filter popup. Each list is filled on the first open, starts with an "all"
     * entry, and is reused for later opens.
     */
    private List<EnumBean> allStyleList = new ArrayList<>();
    private List<EnumBean> sexList = new ArrayList<>();
    private List<EnumBean> onlineList = new ArrayList<>();
    private CustomerListBean customerListBean;
    private CustomPopupWindow customPopupWindow;
    private LocationInfoBean locationInfoBean;
    private String serviceType;
    private BusinessCircleWindow businessCircleWindow;
    /**
     * Cities with their circles, fetched on the first title tap and reused after that.
     */
    private List<BusinessCircleBean> businessCircleBeanList = new ArrayList<>();
    /**
     * Code of the picked circle, sent as businessCircleCodes. Null means no circle filter; the
     * default button and reopening the circle picker both set it back to null.
     */
    private String circleCode;

    /**
     * These fields are filled by ButterKnife.bind in onCreate. They must not be private, because
     * the binder assigns them directly.
     */
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_rl)
    RelativeLayout includeTitleRl;
    @BindView(R.id.include_title_iv)
    ImageView titleIv;
    @BindView(R.id.include_title_right_tv)
    TextView titleRightTv;
    @BindView(R.id.sf_select_ll)
    LinearLayout sfSelectLl;
    @BindView(R.id.sf_xrv)
    XRecyclerView sfXrv;
    @BindView(R.id.include_empty_data_ll)
    LinearLayout emptyDataLl;
    @BindView(R.id.sf_all_style_ll)
    LinearLayout allStyleLl;
    @BindView(R.id.sf_sex_ll)
    LinearLayout sexLl;
    @BindView(R.id.sf_online_ll)
    LinearLayout onlineLl;
    @BindView(R.id.sf_all_style_tv)
    TextView allStyleTv;
    /**
     * The value views (allStyleValueTv, sexValueTv, onlineValueTv) hold the code picked in each
     * popup, and getCustomerList reads them back as request filters. The matching label views show
     * the option name.
     */
    @BindView(R.id.sf_all_style_value_tv)
    TextView allStyleValueTv;
    @BindView(R.id.sf_sex_tv)
    TextView sexTv;
    @BindView(R.id.sf_sex_value_tv)
    TextView sexValueTv;
    @BindView(R.id.sf_online_tv)
    TextView onlineTv;
    @BindView(R.id.sf_online_value_tv)
    TextView onlineValueTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shopping_footprint);
        ButterKnife.bind(this);

        // Launch parameters arrive in a Bundle under bun_key. Without it, pageType, title and
        // serviceType stay null, so no request type is sent and the title dropdown controls are
        // not set up.
        Bundle bundle = getIntent().getBundleExtra("bun_key");
        if(bundle != null)
        {
            pageType = bundle.getString("pageType");
            title = bundle.getString("title");
            // serviceType is taken only when it is non-empty, so later StringUtil.isNull checks
            // treat an empty value as absent.
            if(!StringUtil.isNull(bundle.getString("serviceType")))
            {
                serviceType = bundle.getString("serviceType");
            }
        }

        // init must run before setListener: the views are bound by this point, and both methods
        // use pageType to decide whether the title controls are active.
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
        setPageTitle(title);

        // Until a location broadcast arrives, the list stays hidden and the empty panel shows a
        // locating message. Tapping that panel is the only way to request customers before then.
        sfXrv.setVisibility(View.GONE);
        emptyDataLl.setVisibility(View.VISIBLE);
        setEmptyDataOnSuccess("正在定位中，请稍后。。。", R.mipmap.icon_default_avator);

        //启动一次性定位
        ShoppingFootprintActivityPermissionsDispatcher.startLocationWithCheck(ShoppingFootprintActivity.this);

        //注册监听一次性定位的广播
        initOnceLocationReceiver();

        XRecyclerViewUtil.setXRecyclerViewAttribute(sfXrv, 1, true, true, 44);
        sfXrv.setLoadingFootBackGroundColor(0xFFF4F2F6);
        // Only the ShoppingFootprint page turns the title into a dropdown and sets a reset text on
        // the right.
        if("ShoppingFootprint".equals(pageType))
        {
            titleIv.setImageResource(R.mipmap.icon_drop_down);
            titleRightTv.setText("默认");
            titleRightTv.setTextColor(Color.rgb(0, 0, 0));
        }
    }

    @Override
    protected void setListener() {
        emptyDataLl.setOnClickListener(this);
        // Pull-down and load-more gestures on the list call back into onRefresh and onLoadMore.
        sfXrv.setLoadingListener(this);
        allStyleLl.setOnClickListener(this);
        sexLl.setOnClickListener(this);
        onlineLl.setOnClickListener(this);
        emptyDataLl.setOnClickListener(this);

        // The title area opens the circle picker and the right text clears the circle choice. On
        // other page types both stay inert.
        if("ShoppingFootprint".equals(pageType))
        {
            includeTitleRl.setOnClickListener(this);
            titleRightTv.setOnClickListener(this);
        }
    }

    /**
     * 获取用户列表
     * refreshDirection:刷新方向（0，初次刷新/获取；1，下拉刷新；2，上拉加载更多）
     * page:分页加载显示页数
     */
    private void getCustomerList(int refreshDirection, int page) {

        // Any load other than load-more (direction 2) asks for page 1 and ignores page. A
        // load-more sends page, which onLoadMore passes as pageNow + 1. The page size is fixed at
        // 10.
        JsonObject paramObject = new JsonObject();
        if (refreshDirection != 2) {
            paramObject.addProperty("pageNow", 1);
        } else {
            paramObject.addProperty("pageNow", page);
        }
        paramObject.addProperty("pageSize", 10);
        // Coordinates are sent only after the location broadcast has set locationInfoBean.
        if(locationInfoBean != null)
        {
            paramObject.addProperty("latitude", locationInfoBean.getLatitude());
            paramObject.addProperty("longitude", locationInfoBean.getLongitude());
        }
        if (!StringUtil.isNull(serviceType)) {
            paramObject.addProperty("serviceType", serviceType);
        }
        // type separates the circle search from the nearby search; any other page type leaves it
        // out.
        if ("ShoppingFootprint".equals(pageType)) {
            paramObject.addProperty("type", "business_circle");
        } else if ("Shoppingnear".equals(pageType)) {
            paramObject.addProperty("type", "near");
        }
        // Filters are read from the hidden value views. An empty value, meaning nothing has been
        // picked yet, leaves the parameter out.
        if (!StringUtil.isNull(sexValueTv.getText().toString())) {
            paramObject.addProperty("sex", sexValueTv.getText().toString());
        }
        if (!StringUtil.isNull(onlineValueTv.getText().toString())) {
            paramObject.addProperty("onlineStatus", onlineValueTv.getText().toString());
        }

        // Style is sent as a one-element JSON array. Choosing the "all" entry sends no style key
        // at all; for example, picking a style whose code is X sends style ["X"].
        if (!StringUtil.isNull(allStyleValueTv.getText().toString())) {
            List<String> allStyleList = new ArrayList<>();
            if (!AppConfig.ENUM_VALUE_ALL.equals(allStyleValueTv.getText().toString())) {
                allStyleList.add(allStyleValueTv.getText().toString());
                paramObject.add("style", JsonUtil.getJsonElements(JsonUtil.getJsonString(allStyleList)));
            }
        }

        // The selected circle code is also wrapped in a one-element array.
        if (!StringUtil.isNull(circleCode)) {
            List<String> businessCircleCodes = new ArrayList<>();
            businessCircleCodes.add(circleCode);
            paramObject.add("businessCircleCodes", JsonUtil.getJsonElements(JsonUtil.getJsonString(businessCircleCodes)));
        }

        // The nearby page never sends cityCode. Other pages send it whenever the location is
        // known.
        if (locationInfoBean != null && !"Shoppingnear".equals(pageType)) {
            paramObject.addProperty("cityCode", locationInfoBean.getCityCode());
        }

        // Callbacks run with the directions captured from this call, so an earlier refresh and a
        // later load-more each apply their own rules when they return.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.CUSTOMER_LIST, paramObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                try {
                    customerListBean = JsonUtil.parseJson(data, CustomerListBean.class);
                    // Only a non-empty list advances paging and updates the rows. A missing or
                    // empty list goes to the else branch.
                    if (customerListBean != null && customerListBean.getList() != null && customerListBean.getList().size() > 0) {

                        // pageNow follows the request: 1 after a first load or refresh, and the
                        // previous value plus one after a load-more.
                        if (refreshDirection != 2) {
                            pageNow = 1;
                        } else {
                            pageNow = pageNow + 1;
                        }
                        // On the last page, loading more is turned off and the footer shrinks to
                        // 0dp; otherwise loading is re-enabled and the footer is set to 44dp. For
                        // example, with totalPage 3, the second load-more sets pageNow to 3 and
                        // loading stops.
                        if (pageNow == customerListBean.getTotalPage()) {
                            sfXrv.setLoadingMoreEnabled(false);
                            sfXrv.setLoadingFootHeight(UIHelper.dip2px(mContext, 0));
                        } else {
                            sfXrv.setLoadingMoreEnabled(true);
                            sfXrv.setLoadingFootHeight(UIHelper.dip2px(mContext, 44));
                        }
                        setDataInfo(customerListBean.getList(), refreshDirection);
                    } else {
                        // An empty load-more page leaves the current rows on screen. Only a first
                        // load or refresh swaps to the empty message.
                        if (refreshDirection != 2) {
                            sfXrv.setVisibility(View.GONE);
                            emptyDataLl.setVisibility(View.VISIBLE);
                            setEmptyDataOnSuccess(getDefaultText(), R.mipmap.icon_default_avator);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // A parse or UI exception shows the failure panel for every direction, unlike
                    // onFail below.
                    sfXrv.setVisibility(View.GONE);
                    emptyDataLl.setVisibility(View.VISIBLE);
                    setEmptyDataOnFail(code);
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {

                // Same rule as the empty-list branch: a load-more that returns nothing keeps the
                // rows already shown.
                if (refreshDirection != 2) {
                    sfXrv.setVisibility(View.GONE);
                    emptyDataLl.setVisibility(View.VISIBLE);
                    setEmptyDataOnSuccess(getDefaultText(), R.mipmap.icon_default_avator);
                }
            }

            @Override
            public void onFail(String code, String message) {

                ToastUtil.showToast(mContext, message);

                // Only the initial load (direction 0) switches to the failure panel. A failed
                // refresh or load-more keeps the rows and just shows the toast.
                if (refreshDirection == 0) {
                    sfXrv.setVisibility(View.GONE);
                    emptyDataLl.setVisibility(View.VISIBLE);
                    setEmptyDataOnFail(code);
                }
            }
        });
    }

    /**
     * 获取数据为空/固定显示字符
     */
    private String getDefaultText() {

        // The wording depends on the page, so the same empty result reads differently for circle
        // and nearby searches.
        String defaultStr = mContext.getResources().getString(R.string.http_request_empty_data);

        // A null pageType is mapped to an empty string first, because a switch on a null String
        // throws NullPointerException.
        switch (pageType == null ? "" : pageType) {
            case "ShoppingFootprint":
                defaultStr = "您选择的商圈没有此类达人哦，试试别的商圈吧";
                break;
            case "Shoppingnear":
                defaultStr = "您周围没有此类达人哦，试试别的吧";
                break;
            default:
                defaultStr = mContext.getResources().getString(R.string.http_request_empty_data);
                break;
        }

        return defaultStr;
    }

    /**
     * 数据赋值
     */
    private void setDataInfo(List<CustomerBean> tempDataList, int refreshDirection) {

        // Directions 0 and 1 replace the rows; direction 2 appends the new page after them.
        if (refreshDirection != 2) {
            dataList.clear();
        }
        dataList.addAll(tempDataList);

        sfXrv.setVisibility(View.VISIBLE);
        emptyDataLl.setVisibility(View.GONE);

        // The adapter is created and attached once, on the first non-empty reply. Later calls only
        // hand it the updated list.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter(mContext, pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_SHOPPINGFOOTPRINT);

            sfXrv.setAdapter(commonAdapter);
        }

        commonAdapter.setDataList(dataList);
    }

    /**
     * 获取造型风格列表
     */
    private void getDressCollocationStyle() {

        // Styles are fetched from the server only while the list is empty. Once filled, the list
        // is reused for the rest of the activity's life.
        if (allStyleList != null && allStyleList.size() > 0) {
            initPopunWindow(TYPE_ALLSTYLE);
        } else {
            JsonObject paramObject = new JsonObject();

            ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.DRESSCOLLOCATION_STYLES, paramObject, new ApiHanlder() {
                @Override
                public void onSuccess(String code, String message, String data) {

                    Type type = new TypeToken<List<CommonEnumBean>>() {
                    }.getType();
                    List<CommonEnumBean> dataList = (List<CommonEnumBean>) JsonUtil.parseJson(data, type);
                    boolean isSuccess = AppConfig.ENUM_FALSE;
                    if (dataList != null && dataList.size() > 0) {

                        allStyleList.clear();
                        // The "all" entry goes first, so picking position 0 removes the style
                        // filter in getCustomerList.
                        allStyleList.add(new EnumBean(AppConfig.ENUM_VALUE_ALL_NAME, AppConfig.ENUM_VALUE_ALL));
                        for (CommonEnumBean commonEnumBean :
                                dataList) {
                            allStyleList.add(new EnumBean(commonEnumBean.getName(), commonEnumBean.getCode()));
                        }
                        isSuccess = AppConfig.ENUM_TRUE;
                    }
                    // The popup opens only when at least one style arrived. An empty reply or
                    // empty body opens nothing, and only a failure shows a toast.
                    if (isSuccess) {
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
        }
    }

    /**
     * 弹窗初始化
     */
    private void initPopunWindow(final int type) {

        // A new popup is built on every open. The final type captured by the listener sends the
        // picked position to the same list that filled the popup.
        customPopupWindow = new CustomPopupWindow(mContext, new CustomPopupWindow.CustomPopupWindowListener() {
            @Override
            public void onItemClick(int position) {

                // The label goes to the visible text view and the code goes to the hidden view
                // that getCustomerList reads.
                switch (type) {
                    case TYPE_ALLSTYLE:
                        allStyleTv.setText(allStyleList.get(position).getLabel());
                        allStyleValueTv.setText(allStyleList.get(position).getValue());
                        break;
                    case TYPE_SEX:
                        sexTv.setText(sexList.get(position).getLabel());
                        sexValueTv.setText(sexList.get(position).getValue());
                        break;
                    case TYPE_ONLINE:
                        onlineTv.setText(onlineList.get(position).getLabel());
                        onlineValueTv.setText(onlineList.get(position).getValue());
                        break;
                    default:
                        break;
                }

                // Every pick reloads page 1 with the updated filters.
                getCustomerList(0, 1);
            }

            @Override
            public void dismiss() {
                // The reference is cleared on dismissal, so the field is non-null only while a
                // popup is showing.
                customPopupWindow = null;
            }
        });
        switch (type) {
            case TYPE_ALLSTYLE:
                customPopupWindow.setDataList(allStyleList);
                break;
            case TYPE_SEX:
                customPopupWindow.setDataList(sexList);
                break;
            case TYPE_ONLINE:
                customPopupWindow.setDataList(onlineList);
                break;
            default:
                break;
        }
        // The popup is shown against the filter bar, identified by its id.
        customPopupWindow.showPopupWindow(R.id.sf_select_ll, 0, 2);
    }

    /**
     * 性别数据初始化
     */
    private void initSexListData() {
        // Built locally with "all" first, then male and female, and the popup opens right away.
        // Later taps skip this method because the list is no longer empty.
        sexList.clear();
        sexList.add(new EnumBean(AppConfig.ENUM_VALUE_ALL_NAME, AppConfig.ENUM_VALUE_ALL));
        sexList.add(new EnumBean(AppConfig.ENUM_MALE_NAME, AppConfig.ENUM_MALE));
        sexList.add(new EnumBean(AppConfig.ENUM_FEMALE_NAME, AppConfig.ENUM_FEMALE));
        initPopunWindow(TYPE_SEX);
    }

    /**
     * 在线状态数据初始化
     */
    private void initOnlineListData() {
        // Four fixed options with "all" at position 0.
        onlineList.clear();
        onlineList.add(new EnumBean(AppConfig.ENUM_VALUE_ALL_NAME, AppConfig.ENUM_VALUE_ALL));
        onlineList.add(new EnumBean(AppConfig.ENUM_VALUE_ONLINE_NAME, AppConfig.ENUM_VALUE_ONLINE));
        onlineList.add(new EnumBean(AppConfig.ENUM_VALUE_OFFLINE_NAME, AppConfig.ENUM_VALUE_OFFLINE));
        onlineList.add(new EnumBean(AppConfig.ENUM_VALUE_FREE_NAME, AppConfig.ENUM_VALUE_FREE));
        initPopunWindow(TYPE_ONLINE);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.include_empty_data_ll:
                    // Tapping the empty panel retries the first load, which is also the only way
                    // to load when location never arrives.
                    getCustomerList(0, 1);
                    break;
                case R.id.include_title_right_tv:
                    // The default button drops the circle filter and restores the title last set
                    // from the launch bundle or the location broadcast before reloading.
                    circleCode = null;
                    setPageTitle(title);
                    getCustomerList(0, 1);
                    break;
                case R.id.include_title_rl:
                    getBusinessCircleList();
                    break;
                case R.id.sf_all_style_ll:
                    getDressCollocationStyle();
                    break;
                case R.id.sf_online_ll: {
                    // The sex and online lists are built on the first tap and reused afterwards.
                    if (onlineList != null && onlineList.size() > 0) {
                        initPopunWindow(TYPE_ONLINE);
                    } else {
                        initOnlineListData();
                    }
                }
                break;
                case R.id.sf_sex_ll: {
                    if (sexList != null && sexList.size() > 0) {
                        initPopunWindow(TYPE_SEX);
                    } else {
                        initSexListData();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {

        // The request is sent after a one-second delay on the current thread's looper.
        // refreshComplete runs right after the request is sent, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getCustomerList(1, 1);
                // refresh complete
                sfXrv.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Asks for the page after pageNow. pageNow itself advances only when that page
                // comes back non-empty.
                getCustomerList(2, pageNow + 1);
                // load more complete
                sfXrv.loadMoreComplete();
            }
        }, 1000);
    }

    /**
     * 获取商圈列表
     */
    private void getBusinessCircleList() {
        // Opening the picker first drops any earlier circle choice. The city list itself is
        // fetched once and reused.
        circleCode = null;
        if (businessCircleBeanList != null && businessCircleBeanList.size() > 0) {
            initCirclePopupWindow();
        } else {
            JsonObject paramObject = new JsonObject();
            // Circles are requested for the located city, or for the fixed code 010 while no
            // location is known.
            if (locationInfoBean != null) {
                paramObject.addProperty("cityCode", locationInfoBean.getCityCode());
            } else {
                paramObject.addProperty("cityCode", "010");
            }

            ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.BUSINESSCIRCLE_LIST, paramObject, new ApiHanlder() {
                @Override
                public void onSuccess(String code, String message, String data) {

                    Type type = new TypeToken<List<BusinessCircleBean>>() {
                    }.getType();
                    List<BusinessCircleBean> dataList = (List<BusinessCircleBean>) JsonUtil.parseJson(data, type);
                    boolean isSuccess = AppConfig.ENUM_FALSE;
                    // Each city is copied into a new bean. With a location, a city is checked when
                    // its code equals the located city code; without one, the first city is
                    // checked.
                    if (dataList != null && dataList.size() > 0) {
                        businessCircleBeanList.clear();
                        for (int i = 0; i < dataList.size(); i++) {
                            BusinessCircleBean businessCircleBean = dataList.get(i);
                            if (locationInfoBean != null) {
                                BusinessCircleBean temBusinessCircleBean = new BusinessCircleBean();
                                temBusinessCircleBean.setName(businessCircleBean.getName());
                                temBusinessCircleBean.setCode(businessCircleBean.getCode());
                                temBusinessCircleBean.setBusinessCircle(businessCircleBean.getBusinessCircle());
                                if (locationInfoBean.getCityCode().equals(businessCircleBean.getCode())) {
                                    temBusinessCircleBean.setChecked(AppConfig.ENUM_TRUE);
                                } else {
                                    temBusinessCircleBean.setChecked(AppConfig.ENUM_FALSE);
                                }
                                businessCircleBeanList.add(temBusinessCircleBean);
                            } else {
                                BusinessCircleBean temBusinessCircleBean = new BusinessCircleBean();
                                temBusinessCircleBean.setName(businessCircleBean.getName());
                                temBusinessCircleBean.setCode(businessCircleBean.getCode());
                                temBusinessCircleBean.setBusinessCircle(businessCircleBean.getBusinessCircle());
                                if (i == 0) {
                                    temBusinessCircleBean.setChecked(AppConfig.ENUM_TRUE);
                                } else {
                                    temBusinessCircleBean.setChecked(AppConfig.ENUM_FALSE);
                                }
                                businessCircleBeanList.add(temBusinessCircleBean);
                            }
                        }
                        isSuccess = AppConfig.ENUM_TRUE;
                    }
                    if (isSuccess) {
                        // An "all" entry is put at index 0 of each city's circles. This runs only
                        // after a fetch, so reopening from the cached list does not add it twice.
                        for (int i = 0; i < businessCircleBeanList.size(); i++) {
                            businessCircleBeanList.get(i).getBusinessCircle().add(0, new CommonEnumBean(AppConfig.ENUM_VALUE_ALL, AppConfig.ENUM_VALUE_ALL_NAME, AppConfig.ENUM_FALSE));
                        }
                        boolean isChecked = AppConfig.ENUM_FALSE;
                        // If the located city matched none of the codes, the first city is checked
                        // so the picker opens with a city selected.
                        for (int i = 0; i < businessCircleBeanList.size(); i++) {
                            if (businessCircleBeanList.get(i).isChecked()) {
                                isChecked = AppConfig.ENUM_TRUE;
                            }
                        }
                        if (!isChecked) {
                            businessCircleBeanList.get(0).setChecked(AppConfig.ENUM_TRUE);
                        }
                        initCirclePopupWindow();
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
    }

    /**
     * 弹窗初始化
     */
    private void initCirclePopupWindow() {

        // The window receives the shared businessCircleBeanList itself. A pick arrives as a city
        // index and a circle index into that same list.
        businessCircleWindow = new BusinessCircleWindow(mContext, businessCircleBeanList, new BusinessCircleWindow.BusinessCircleWindowListener() {
            @Override
            public void onItemClick(int position, int positionIn) {
                circleCode = businessCircleBeanList.get(position).getBusinessCircle().get(positionIn).getCode();
                // Names longer than five characters are cut to five plus "..."; for example, a
                // seven-character name shows its first five characters followed by the dots.
                if(businessCircleBeanList.get(position).getBusinessCircle().get(positionIn).getName().length() > 5)
                {
                    setPageTitle(businessCircleBeanList.get(position).getBusinessCircle().get(positionIn).getName().substring(0, 5) + "...");
                }
                else
                {
                    setPageTitle(businessCircleBeanList.get(position).getBusinessCircle().get(positionIn).getName());
                }
                // Each circle pick reloads page 1 with the new circleCode.
                getCustomerList(0, 1);
            }

            @Override
            public void dismiss() {

            }
        });

        businessCircleWindow.showPopupWindow(R.id.include_title_ll, 0, 2);

    }

    /**
     * 注册一次性定位广播
     */
    private void initOnceLocationReceiver() {
        // Registers only once per instance. onDestroy unregisters under the same null check.
        if (onceLocationReceiver == null) {
            onceLocationReceiver = new OnceLocationReceiver();
            IntentFilter intentFliter = new IntentFilter();
            intentFliter.addAction("com.welrelin.banban.oncelocation");
            // From API 33, the receiver is registered with the not-exported flag; older versions
            // use the two-argument form.
            if (Build.VERSION.SDK_INT >= SDK_VERSION_RECEIVER_FLAGS) {
                registerReceiver(onceLocationReceiver, intentFliter, RECEIVER_FLAG_NOT_EXPORTED);
            } else {
                registerReceiver(onceLocationReceiver, intentFliter);
            }
        }
    }

    /**
     * 一次性定位结果接收
     */
    private class OnceLocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the one-off location action carrying a serialized LocationInfoBean under
            // bun_key is handled; anything else is ignored.
            if (intent != null) {
                if ("com.welrelin.banban.oncelocation".equals(intent.getAction())) {

                    Bundle bundle = intent.getBundleExtra("bun_key");
                    if (bundle != null && bundle.getSerializable("locationInfoBean") != null) {
                        locationInfoBean = (LocationInfoBean) bundle.getSerializable("locationInfoBean");

                        // The title is rebuilt from the location only when the app-level
                        // getIsExistBusinessCircle flag is false; otherwise the launch title
                        // stays.
                        if(!DresselpApp.getInstance().getIsExistBusinessCircle())
                        {
                            // These two city codes get a title made of the city name plus a
                            // per-service suffix. Other cities use the same-place string
                            // resources. An unknown serviceType, or a non-ShoppingFootprint page
                            // with no serviceType, leaves title unchanged.
                            if ("010".equals(locationInfoBean.getCityCode()) || "021".equals(locationInfoBean.getCityCode())) {
                                if (!StringUtil.isNull(serviceType)) {
                                    switch (serviceType) {
                                        case "consult":
                                            title = locationInfoBean.getCity() + "咨询达人";
                                            break;
                                        case "guide":
                                            title = locationInfoBean.getCity() + "陪购达人";
                                            break;
                                        case "accompany":
                                            title = locationInfoBean.getCity() + "同购达人";
                                            break;
                                        default:
                                            break;
                                    }
                                } else if ("ShoppingFootprint".equals(pageType)) {
                                    title = locationInfoBean.getCity() + "达人";
                                }
                            } else {
                                if (!StringUtil.isNull(serviceType)) {
                                    switch (serviceType) {
                                        case "consult":
                                            title = mContext.getResources().getString(R.string.title_same_place_consult);
                                            break;
                                        case "guide":
                                            title = mContext.getResources().getString(R.string.title_same_place_guide);
                                            break;
                                        case "accompany":
                                            title = mContext.getResources().getString(R.string.title_same_place_accompany);
                                            break;
                                        default:
                                            break;
                                    }
                                } else if ("ShoppingFootprint".equals(pageType)) {
                                    title = mContext.getResources().getString(R.string.title_same_place_shopping_footprint);
                                }
                            }

                            setPageTitle(title);
                        }

                        // The first customer load happens here, after the location is stored, so
                        // the request can carry coordinates and cityCode.
                        getCustomerList(0, 1);

                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver exists only if init ran, so it is unregistered under that check.
        if (onceLocationReceiver != null) {
            unregisterReceiver(onceLocationReceiver);
        }
    }

    /**
     * 启动一次性定位（定位权限）
     */
    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void startLocation() {
        //启动定位
        DresselpApp.getInstance().startLocation(AppConfig.LOCATION_TYPE_ONCE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which then calls startLocation or
        // deniedLocationPermission.
        ShoppingFootprintActivityPermissionsDispatcher.onRequestPermissionsResult(ShoppingFootprintActivity.this, requestCode, grantResults);
    }

    /**
     * 拒绝定位权限
     */
    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void deniedLocationPermission() {
        // Denial only shows a toast. The page keeps its locating placeholder, and no list request
        // starts until the empty panel is tapped.
        ToastUtil.showToast(mContext, "请开启定位权限");
    }

}
