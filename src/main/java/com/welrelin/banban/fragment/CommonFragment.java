/*
 * Shows one paged list screen whose content, request and empty-state text are chosen by two
 * arguments: a page type string and a tab position. onCreateView binds the views, picks a
 * CommonAdapter item type, and hooks up the pull-to-refresh and empty-view listeners. Every load
 * then goes through getCommonData, which builds a JSON body and an endpoint for the current type
 * and tab and posts them with ApiClient. The success callback hands the reply to one parser per
 * type; each parser updates pageNow, turns the load-more footer on or off, and passes rows to
 * setDataInfo, which owns dataList. Empty or failed replies swap the list for an empty view whose
 * text comes from getDefaultText.
 */
package com.welrelin.banban.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welrelin.banban.R;
import com.welrelin.banban.activity.CommonActivity;
import com.welrelin.banban.activity.MainActivity;
import com.welrelin.banban.adapter.CommonAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.CollocationBean;
import com.welrelin.banban.bean.CollocationListBean;
import com.welrelin.banban.bean.CustomerListBean;
import com.welrelin.banban.bean.DressQueryBean;
import com.welrelin.banban.bean.OrderListBean;
import com.welrelin.banban.bean.PushMessageListBean;
import com.welrelin.banban.bean.WalletFlowListBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.AppUtil;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.utils.XRecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Descripttion :公用的fragment
 */
public class CommonFragment extends BaseFragment implements XRecyclerView.LoadingListener, View.OnClickListener {
    @BindView(R.id.common_xrv)
    XRecyclerView commonXrv;
    @BindView(R.id.include_empty_data_iv)
    ImageView emptyDataIv;//数据为空或网络异常时的默认显示图标
    @BindView(R.id.include_empty_data_tv)
    TextView emptyDataTv;//数据为空或网络异常时的默认显示文字描述
    @BindView(R.id.include_empty_data_ll)
    LinearLayout emptyDataLl;//网络异常或数据为空时的默认显示

    /**
     * Compared against keys such as "MyCollocation", "historyOrder" and "dress" to select the
     * adapter item type, endpoint, parser and empty text; a value matching none leaves
     * commonAdapter null.
     */
    private String pageType;//页面类型

    /**
     * Tab index from the arguments; within each page type it picks the request filter and empty
     * text, e.g. historyOrder uses 0 to 5 for all, waiting payment, waiting start, in progress,
     * completed and waiting comment.
     */
    private int pagerPosition;//当前位置

    /**
     * Last page number successfully shown. Any non-load-more reply with rows resets it to 1, each
     * load-more reply with rows increments it, and onLoadMore reads it to ask for the next page.
     */
    private int pageNow;//当前页

    /**
     * Relationship filter sent as "type" for MyCircle; only initType sets it, to customer_followed
     * on tab 0 and customer_follow on tab 1, and otherwise it stays null.
     */
    private String type;//页面状态类型
    private List<String> list = new ArrayList<>();
    private CommonAdapter commonAdapter;
    /**
     * Rows currently shown; setDataInfo clears it or appends to it and passes this same list to
     * the adapter.
     */
    private List<Object> dataList = new ArrayList<>();//公用的数据列表
    /**
     * Starts as AppConfig.ENUM_TRUE and is set to AppConfig.ENUM_FALSE one second after the first
     * visible onResume load; while it holds its starting value, onResume loads page one.
     */
    private boolean isFirst = AppConfig.ENUM_TRUE;//是否首次加载

    /**
     * Pages must be created through this factory, because initInfo reads "position" and the
     * page-type key back from the arguments and fails if no arguments were set.
     */
    public static CommonFragment newInstance(int position, String pageType) {
        CommonFragment fragment = new CommonFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString(AppConfig.ENUM_PAGE_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so container does not supply the root's layout
        // params.
        View rootView = inflater.inflate(R.layout.fragment_common, null);
        // Views must be bound before initInfo and setListener, since both use the bound fields.
        unbinder = ButterKnife.bind(this, rootView);

        initInfo();

        setListener();
        return rootView;
    }

    private void initInfo() {
        pagerPosition = getArguments().getInt("position");
        pageType = getArguments().getString(AppConfig.ENUM_PAGE_TYPE);

        // initType runs after pageType is assigned because it compares that field, not a
        // parameter.
        initType(pagerPosition);

        XRecyclerViewUtil.setXRecyclerViewAttribute(commonXrv, 1, true, true, 44);

        //根据页面类型创建适配器
        if ("MyCollocation".equals(pageType)) {//我的搭配或收藏
            commonAdapter = new CommonAdapter(getContext(), pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_MY_COLLOCATION);
        } else if ("MyCircle".equals(pageType)) {//我的圈子
            if (pagerPosition == 0) {
                commonAdapter = new CommonAdapter(getContext(), pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_SHOPPINGFOOTPRINT);
            } else {
                commonAdapter = new CommonAdapter(getContext(), pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_MY_COLLOCATION);
            }
        } else if ("historyOrder".equals(pageType)) {//历史订单
            commonAdapter = new CommonAdapter(getContext(), pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_HISTORY_ORDER);
            commonXrv.setLoadingFootBackGroundColor(Color.parseColor("#F4F2F6"));
        } else if ("discountCard".equals(pageType)) {//优惠卡
            commonAdapter = new CommonAdapter(getContext(), pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_DISCOUNT_CARD);
        } else if ("dress".equals(pageType)) {//穿搭
            commonAdapter = new CommonAdapter(getContext(), pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_DRESS);
        } else if ("message".equals(pageType)) {//我的消息
            if (pagerPosition == 1) {
                commonAdapter = new CommonAdapter(getContext(), pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_ORDER_MESSAGE);
            } else {
                commonAdapter = new CommonAdapter(getContext(), pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_SYSTEM_NOTICE);
            }
            commonXrv.setBackgroundColor(Color.parseColor("#F4F2F6"));
            commonXrv.setLoadingFootBackGroundColor(Color.parseColor("#F4F2F6"));
        } else if ("assetsReport".equals(pageType)) {//资产报告
            commonAdapter = new CommonAdapter(getContext(), pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_ASSETSREPORT);
            commonXrv.setLoadingFootBackGroundColor(Color.parseColor("#F4F2F6"));
        } else if ("extractRecord".equals(pageType)) {//提现记录
            commonAdapter = new CommonAdapter(getContext(), pageType, CommonAdapter.ITME_TYPE.ITME_TYPE_EXTRACT_RECORD);
        }
        // The adapter is created once per view. MyCircle tab 0 and message tab 1 get their own
        // item types, while the other tabs of those pages use collocation or system-notice rows.
        // historyOrder, message and assetsReport also tint the loading footer.
        commonXrv.setAdapter(commonAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page loads here; hidden pages in a pager wait for setUserVisibleHint.
        if (getUserVisibleHint()) {//可见时
            if (isFirst) {//首次加载请求操作
                // refreshType 0 marks an initial load, the only kind whose failure shows the error
                // view.
                getCommonData(0, 1);
                // The flag flips after a one-second delay posted to the current thread's Handler,
                // so a resume within that second still counts as first.
                new Handler().postDelayed(new Runnable() {//延迟设置
                    public void run() {
                        isFirst = AppConfig.ENUM_FALSE;
                    }
                }, 1000);
            } else {//每次回到Activity刷新的页面：历史订单
                // After the first load, only historyOrder pages reload page one on every resume;
                // other pages keep their rows.
                if ("historyOrder".equals(pageType)) {//历史订单
                    getCommonData(0, 1);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it reloads page one as an initial load, which
        // replaces dataList when rows come back.
        if (isVisibleToUser) {
            getCommonData(0, 1);
        }
    }

    /**
     * 向服务器请求数据
     *
     * @param refreshType 0  加载面 1  下拉刷新 2  加载更多
     */
    private void getCommonData(final int refreshType, int page) {
        JsonObject jsonObject = new JsonObject();
        if (refreshType != 2) {//下拉刷新
            jsonObject.addProperty("pageNow", 1);

        } else {//上拉加载更多
            jsonObject.addProperty("pageNow", page);
        }
        // Page size is fixed at 10 for every list.
        jsonObject.addProperty("pageSize", 10);
        String url = null;
        if ("MyCollocation".equals(pageType)) {//我的搭配或收藏
            url = AppConfig.DRESSCOLLOCATION_LIST;
            if (pagerPosition == 0) {//搭配
                jsonObject.addProperty("ownerId", DresselpApp.getInstance().getUserInfo().getId());
            } else if (pagerPosition == 1) {//收藏
                jsonObject.addProperty("page", "collection");
                jsonObject.addProperty("relateCustomerId", DresselpApp.getInstance().getUserInfo().getId());
            }
        } else if ("MyCircle".equals(pageType)) {//我的圈子
            if (pagerPosition == 0) {//粉丝
                url = AppConfig.CUSTOMER_FOLLOWED;
            } else if (pagerPosition == 1) {
                url = AppConfig.DRESSCOLLOCATION_FOLLOW;
            }
            jsonObject.addProperty("type", type);
        } else if ("historyOrder".equals(pageType)) {//历史订单
            url = AppConfig.ORDER_LIST;
            if (pagerPosition == 0) {//全部
                jsonObject.addProperty("listType", AppConfig.ENUM_VALUE_LISTTYPE_ALL);
            } else if (pagerPosition == 1) {//待付款
                jsonObject.addProperty("listType", AppConfig.ENUM_VALUE_LISTTYPE_WAITPAY);
            } else if (pagerPosition == 2) {//待开始
                jsonObject.addProperty("listType", AppConfig.ENUM_VALUE_LISTTYPE_WAITSERVANTSTART);
            } else if (pagerPosition == 3) {//进行中
                jsonObject.addProperty("listType", AppConfig.ENUM_VALUE_LISTTYPE_DOING);
            } else if (pagerPosition == 4) {//已完成
                jsonObject.addProperty("listType", AppConfig.ENUM_VALUE_LISTTYPE_COMPLETE);
            } else if (pagerPosition == 5) {//待评价
                jsonObject.addProperty("listType", AppConfig.ENUM_VALUE_LISTTYPE_WAITCOMMENT);
            }
            // These casts require historyOrder pages to be hosted in CommonActivity; any other
            // host throws ClassCastException. The role is sent only when one is set.
            if (((CommonActivity) getActivity()).getCustomerRole() != null) {
                jsonObject.addProperty("customerRole", ((CommonActivity) getActivity()).getCustomerRole());
            }
        } else if ("discountCard".equals(pageType)) {//优惠卡

        } else if ("dress".equals(pageType)) {//穿搭
            url = AppConfig.DRESSCOLLOCATION_LIST;

            if (pagerPosition == 0) {//达人搭配
                jsonObject.addProperty(AppConfig.ENUM_VALUE_CHANNEL, AppConfig.ENUM_VALUE_CHANNEL_FASHIONMASTER);
            } else if (pagerPosition == 1) {//自拍
                jsonObject.addProperty(AppConfig.ENUM_VALUE_CHANNEL, AppConfig.ENUM_VALUE_CHANNEL_SELFIE);
            }

            //通过activity传值
            if (getActivity() != null && getActivity().getClass() != null && MainActivity.class.getName().equals(getActivity().getClass().getName())) {
                if (((MainActivity) getActivity()).getDressQueryBean() != null) {
                    DressQueryBean dressQueryBean = ((MainActivity) getActivity()).getDressQueryBean();
                    if (dressQueryBean != null) {
                        // Each filter is added only when StringUtil.isNull returns false for it,
                        // so unset filters are left out of the body.
                        if (!StringUtil.isNull(dressQueryBean.getStyle())) {
                            jsonObject.addProperty("style", dressQueryBean.getStyle());
                        }

                        if (!StringUtil.isNull(dressQueryBean.getSex())) {
                            jsonObject.addProperty("sex", dressQueryBean.getSex());
                        }

                        if (!StringUtil.isNull(dressQueryBean.getNear())) {
                            jsonObject.addProperty("distance", dressQueryBean.getNear());
                        }

                        if (!StringUtil.isNull(dressQueryBean.getOnline())) {
                            jsonObject.addProperty("onlineStatus", dressQueryBean.getOnline());
                        }

                        if (!StringUtil.isNull(dressQueryBean.getSort())) {
                            jsonObject.addProperty("sort", dressQueryBean.getSort());
                        }
                    }
                }
            }
        } else if ("message".equals(pageType)) {//消息中心
            url = AppConfig.PUSHMESSAGE_LIST;
            // Tab 0 adds no type filter.
            if (pagerPosition == 1) {//订单
                jsonObject.addProperty("type", "order");
            } else if (pagerPosition == 2) {//系统
                jsonObject.addProperty("type", "system");
            }
        } else if ("assetsReport".equals(pageType)) {//资产报告
            url = AppConfig.WALLET_FLOW;
            //只查询收入情况
            jsonObject.addProperty("type", "income");//流水类型
            // Tab 0 filters by source type and tabs 1 to 3 by order type; all of them keep type
            // income.
            if (pagerPosition == 0) {//任务奖金
                jsonObject.addProperty("sourceType", "mission");//流水来源,mission为任务
            } else if (pagerPosition == 1) {//在线咨询
                jsonObject.addProperty("orderType", "consult");//订单类型,consult为在线咨询
            } else if (pagerPosition == 2) {//同购
                jsonObject.addProperty("orderType", "accompany");//订单类型,accompany为同购
            } else if (pagerPosition == 3) {//伴购
                jsonObject.addProperty("orderType", "guide");//订单类型,guide为伴购
            }
        } else if ("extractRecord".equals(pageType)) {//提现记录
            // Tab 0 reads outgoing withdraw flows from the wallet-flow endpoint, and tab 1 uses
            // the withdrawal-application list endpoint; both replies go to setWalletFlow.
            if (pagerPosition == 0) {//提现流水
                url = AppConfig.WALLET_FLOW;
                //只查询支出情况
                jsonObject.addProperty("type", "outcome");//流水类型
                jsonObject.addProperty("sourceType", "withdraw");//流水来源,withdraw为提现
            } else if (pagerPosition == 1) {//提现申请
                url = AppConfig.WALLET_WITHDRAWAPPLICATIONLIST;
            }
        }

        // Each callback runs when the reply arrives, possibly after the fragment has left the
        // screen; that is why each one checks context and view and drops the reply if either is
        // gone.
        ApiClient.sendRequest(true, getContext(), AppConfig.HTTP_REQUEST_TYPE_POST, url, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                if (getContext() == null || getView() == null) {
                    return;
                }
                // Parser exceptions are printed and swallowed, so the load-more footer below is
                // still completed.
                try {
                    if ("MyCollocation".equals(pageType) || "dress".equals(pageType)) {//我的搭配/穿搭列表
                        setCollocationDataInfo(data, refreshType);
                    } else if ("historyOrder".equals(pageType)) {//历史订单
                        setOrderInfo(data, refreshType);
                    } else if ("discountCard".equals(pageType)) {//优惠卡
                        //todo:请求后台数据，成功
                    } else if ("MyCircle".equals(pageType)) {//我的圈子
                        if (pagerPosition == 0) {//粉丝
                            setCustomerInfo(data, refreshType);
                        } else {
                            setCollocationDataInfo(data, refreshType);
                        }
                    } else if ("message".equals(pageType)) {//我的消息
                        setSystemNoticeInfo(data, refreshType);
                    } else if ("assetsReport".equals(pageType) || "extractRecord".equals(pageType)) {//资产报告/提现记录
                        setWalletFlow(data, refreshType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only load-more completes the footer here; pull-to-refresh was already closed in
                // onRefresh.
                if (refreshType == 2) {
                    commonXrv.loadMoreComplete();
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                if (getContext() == null || getView() == null) {
                    return;
                }
                // An empty reply replaces the list only for an initial load or refresh; on
                // load-more the shown rows stay.
                if (refreshType != 2) {
                    setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, commonXrv, R.mipmap.icon_default_avator, getDefaultText());
                }

                if (refreshType == 2) {
                    commonXrv.loadMoreComplete();
                }
            }

            @Override
            public void onFail(String code, String message) {
                if (getContext() == null || getView() == null) {
                    return;
                }
                // Only the initial load shows the network-error view; a failed refresh or
                // load-more keeps the current rows.
                if (refreshType == 0) {
                    setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, commonXrv, R.mipmap.icon_default_avator, getContext().getResources().getString(R.string.http_request_error));
                }

                if (refreshType == 2) {
                    commonXrv.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Picks the empty-state text for pageType and pagerPosition, starting from the generic
     * empty-data string, which stays for discountCard and unmatched tabs. For example,
     * historyOrder tab 0 changes the text only when the host's role equals the client or servant
     * constant.
     */
    private String getDefaultText() {
        String defaultText = getContext().getResources().getString(R.string.http_request_empty_data);
        switch (pageType) {
            case "MyCollocation":
                if (pagerPosition == 0) {
                    defaultText = "您还没有发布搭配";
                } else if (pagerPosition == 1) {
                    defaultText = "您还没有收藏文章哦";
                }
                break;

            case "MyCircle":
                if (pagerPosition == 0) {
                    defaultText = "您还没有粉丝哦";
                } else if (pagerPosition == 1) {
                    defaultText = "您还没有关注的人哦";
                }
                break;

            case "historyOrder":
                if (pagerPosition == 0) {
                    if (((CommonActivity) getActivity()).getCustomerRole() != null) {
                        if (AppConfig.ENUM_VALUE_OWNERROLE_CLIENT.equals(((CommonActivity) getActivity()).getCustomerRole())) {
                            defaultText = "您还没有订单哦，快去开始自己的第一次吧";
                        } else if (AppConfig.ENUM_VALUE_OWNERROLE_SERVANT.equals(((CommonActivity) getActivity()).getCustomerRole())) {
                            defaultText = "您还没有订单哦，请开始你的表演吧";
                        }
                    }
                } else if (pagerPosition == 1) {
                    defaultText = "您没有待付款的订单哦";
                } else if (pagerPosition == 2) {
                    defaultText = "您没有未开始的订单哦";
                } else if (pagerPosition == 3) {
                    defaultText = "您没有进行中的订单哦";
                } else if (pagerPosition == 4) {
                    defaultText = "您没有已完成的订单哦";
                } else if (pagerPosition == 5) {
                    defaultText = "您没有待评价的订单哦";
                }
                break;

            case "discountCard":
                break;

            case "dress":
                defaultText = "抱歉没找到此类穿搭哦，试试别的吧";
                break;

            case "message":
                if (pagerPosition == 1) {
                    defaultText = "暂时没有订单信息哦";
                } else if (pagerPosition == 2) {
                    defaultText = "暂时没有系统通知哦";
                }
                break;

            case "assetsReport":
                if (pagerPosition == 0) {
                    defaultText = "暂时没有任务奖励收入哦";
                } else if (pagerPosition == 1) {
                    defaultText = "暂时没有在线咨询收入哦";
                } else if (pagerPosition == 2) {
                    defaultText = "暂时没有同购收入哦";
                } else if (pagerPosition == 3) {
                    defaultText = "暂时没有陪购收入哦";
                }
                break;

            case "extractRecord":
                if (pagerPosition == 0) {
                    defaultText = "您还没有进行过提现哦";
                } else if (pagerPosition == 1) {
                    defaultText = "您还没有申请记录";
                }
                break;

            default:
                defaultText = getContext().getResources().getString(R.string.http_request_empty_data);
                break;
        }

        return defaultText;
    }

    /**
     * 显示系统通知消息
     *
     * @param data
     * @param refreshType
     */
    private void setSystemNoticeInfo(String data, int refreshType) {
        PushMessageListBean pushMessageListBean = JsonUtil.parseJson(data, PushMessageListBean.class);

        if (pushMessageListBean != null && pushMessageListBean.getList() != null && pushMessageListBean.getList().size() > 0) {
            //页面加载
            if (refreshType != 2) {//下拉刷新
                pageNow = 1;
            } else {//加载更多
                pageNow++;
            }

            //判断加载更多是否开启
            if (pageNow == pushMessageListBean.getTotalPage()) {//到达最后一页，禁止上拉加载
                // Load-more is switched off only when pageNow equals totalPage exactly. E.g. with
                // totalPage 3, a load-more that moves pageNow from 2 to 3 hides the footer at
                // height 0, while pageNow 1 keeps it at 44 dp.
                commonXrv.setLoadingMoreEnabled(false);
                commonXrv.setLoadingFootHeight(UIHelper.dip2px(getContext(), 0));
            } else {
                commonXrv.setLoadingMoreEnabled(true);
                commonXrv.setLoadingFootHeight(UIHelper.dip2px(getContext(), 44));
            }

            setDataInfo(pushMessageListBean.getList(), refreshType);
        } else {
            // An empty page on load-more is ignored, leaving pageNow and the footer unchanged.
            if (refreshType != 2) {
                setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, commonXrv, R.mipmap.icon_default_avator, getDefaultText());
            }
        }
    }

    /**
     * Same flow as the push-message parser, for the wallet-flow rows used by both assetsReport and
     * extractRecord.
     */
    private void setWalletFlow(String data, int refreshType) {
        WalletFlowListBean walletFlowListBean = JsonUtil.parseJson(data, WalletFlowListBean.class);

        if (walletFlowListBean != null && walletFlowListBean.getList() != null && walletFlowListBean.getList().size() > 0) {
            //页面加载
            if (refreshType != 2) {//下拉刷新
                pageNow = 1;
            } else {//加载更多
                pageNow++;
            }

            //判断加载更多是否开启
            if (pageNow == walletFlowListBean.getTotalPage()) {//到达最后一页，禁止上拉加载
                commonXrv.setLoadingMoreEnabled(false);
                commonXrv.setLoadingFootHeight(UIHelper.dip2px(getContext(), 0));
            } else {
                commonXrv.setLoadingMoreEnabled(true);
                commonXrv.setLoadingFootHeight(UIHelper.dip2px(getContext(), 44));
            }

            setDataInfo(walletFlowListBean.getList(), refreshType);
        } else {
            if (refreshType != 2) {
                setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, commonXrv, R.mipmap.icon_default_avator, getDefaultText());
            }
        }
    }

    /**
     * Same paging flow, for order rows.
     */
    private void setOrderInfo(String data, int refreshType) {
        OrderListBean orderListBean = JsonUtil.parseJson(data, OrderListBean.class);

        if (orderListBean != null && orderListBean.getList() != null && orderListBean.getList().size() > 0) {
            //页面加载
            if (refreshType != 2) {//下拉刷新
                pageNow = 1;
            } else {//加载更多
                pageNow++;
            }

            //判断加载更多是否开启
            if (pageNow == orderListBean.getTotalPage()) {//到达最后一页，禁止上拉加载
                commonXrv.setLoadingMoreEnabled(false);
                commonXrv.setLoadingFootHeight(UIHelper.dip2px(getContext(), 0));
            } else {
                commonXrv.setLoadingMoreEnabled(true);
                commonXrv.setLoadingFootHeight(UIHelper.dip2px(getContext(), 44));
            }

            setDataInfo(orderListBean.getList(), refreshType);
        } else {
            if (refreshType != 2) {
                setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, commonXrv, R.mipmap.icon_default_avator, getDefaultText());
            }
        }
    }

    /**
     * Parses collocation rows for MyCollocation, dress and MyCircle tabs other than 0; for dress
     * it first rescales each row's first image to the screen width for the staggered layout.
     */
    private void setCollocationDataInfo(String data, int refreshType) {
        CollocationListBean collocationListBean = JsonUtil.parseJson(data, CollocationListBean.class);

        if (collocationListBean != null && collocationListBean.getList() != null && collocationListBean.getList().size() > 0) {
            //瀑布流显示需要改变长度高度
            if ("dress".equals(pageType)) {//穿搭
                // Example: a screen width of 1080 and a 540 by 800 image give scale 2.0, so the
                // first image is stored as 1080 by 1600, keeping its aspect ratio.
                int width = AppUtil.getScreenMetrics(getContext()).x;
                for (int i = 0; i < collocationListBean.getList().size(); i++) {
                    try {
                        CollocationBean.ImageBean imageBean = collocationListBean.getList().get(i).getDetail().get(0);
                        double scale = width * 1.0 / imageBean.getImageWidth();
                        int height = Integer.parseInt(StringUtil.formatStr(imageBean.getImageHeight() * scale));

                        collocationListBean.getList().get(i).getDetail().get(0).setImageWidth(width);
                        collocationListBean.getList().get(i).getDetail().get(0).setImageHeight(height);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //页面加载
            if (refreshType != 2) {//下拉刷新
                // Page counting happens after rescaling and follows the same rule as the other
                // parsers.
                pageNow = 1;
            } else {//加载更多
                pageNow++;
            }

            //判断加载更多是否开启
            if (pageNow == collocationListBean.getTotalPage()) {//到达最后一页，禁止上拉加载
                commonXrv.setLoadingMoreEnabled(false);
                commonXrv.setLoadingFootHeight(UIHelper.dip2px(getContext(), 0));
            } else {
                commonXrv.setLoadingMoreEnabled(true);
                commonXrv.setLoadingFootHeight(UIHelper.dip2px(getContext(), 44));
            }

            setDataInfo(collocationListBean.getList(), refreshType);
        } else {
            if (refreshType != 2) {
                setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, commonXrv, R.mipmap.icon_default_avator, getDefaultText());
            }
        }
    }

    /**
     * Same paging flow, for the follower list on MyCircle tab 0.
     */
    private void setCustomerInfo(String data, int refreshType) {
        CustomerListBean customerListBean = JsonUtil.parseJson(data, CustomerListBean.class);

        if (customerListBean != null && customerListBean.getList() != null && customerListBean.getList().size() > 0) {
            //页面加载
            if (refreshType != 2) {//下拉刷新
                pageNow = 1;
            } else {//加载更多
                pageNow++;
            }

            //判断加载更多是否开启
            if (pageNow == customerListBean.getTotalPage()) {//到达最后一页，禁止上拉加载
                commonXrv.setLoadingMoreEnabled(false);
                commonXrv.setLoadingFootHeight(UIHelper.dip2px(getContext(), 0));
            } else {
                commonXrv.setLoadingMoreEnabled(true);
                commonXrv.setLoadingFootHeight(UIHelper.dip2px(getContext(), 44));
            }

            setDataInfo(customerListBean.getList(), refreshType);
        } else {
            if (refreshType != 2) {
                setEmptyOrErrorInfo(emptyDataLl, emptyDataIv, emptyDataTv, commonXrv, R.mipmap.icon_default_avator, getDefaultText());
            }
        }
    }

    /**
     * The only writer of dataList: non-load-more replies replace it and load-more appends, e.g. 10
     * rows then a 10-row load-more leaves 20. It then shows the list, hides the empty view and
     * gives the adapter this same list object.
     */
    private void setDataInfo(List<?> list, int refreshType) {
        //页面加载
        if (refreshType != 2) {//下拉刷新
            dataList.clear();//清空原始数据
        }

        dataList.addAll(list);

        commonXrv.setVisibility(View.VISIBLE);
        emptyDataLl.setVisibility(View.GONE);

        commonAdapter.setDataList(dataList);
    }

    /**
     * The fragment itself receives pull-to-refresh, load-more and empty-view taps.
     */
    private void setListener() {
        commonXrv.setLoadingListener(this);
        emptyDataLl.setOnClickListener(this);
    }

    /**
     * 初始化页面数据
     *
     * @param pagerPosition
     */
    private void initType(int pagerPosition) {
        switch (pagerPosition) {
            case 0:
                if ("MyCollocation".equals(pageType)) {//我的搭配
                    //此时，不用type!
                } else if ("MyCircle".equals(pageType)) {//我的圈子
                    type = "customer_followed";
                } else if ("historyOrder".equals(pageType)) {//历史订单
                    //此时，不用type!
                } else if ("discountCard".equals(pageType)) {//优惠卡

                }

                break;

            case 1:
                if ("MyCollocation".equals(pageType)) {//我的搭配
                    //此时，不用type!
                } else if ("MyCircle".equals(pageType)) {//我的圈子
                    type = "customer_follow";
                } else if ("historyOrder".equals(pageType)) {//历史订单
                    //此时，不用type!
                } else if ("discountCard".equals(pageType)) {//优惠卡

                }

                break;

            case 2:
                if ("MyCollocation".equals(pageType)) {//我的搭配
                    //此时，不用type!
                } else if ("MyCircle".equals(pageType)) {//我的圈子
                    //此时，不用type!
                } else if ("historyOrder".equals(pageType)) {//历史订单
                    //此时，不用type!
                } else if ("discountCard".equals(pageType)) {//优惠卡

                }
                break;
        }
    }


    @Override
    public void onRefresh() {
        // After a one-second delay it reloads page one as a refresh; the null checks skip this if
        // the fragment was detached or its views unbound in the meantime.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null || commonXrv == null) {
                    return;
                }
                getCommonData(1, 1);
                // The refresh header is closed right after the request is sent, not when the reply
                // arrives.
                commonXrv.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null || commonXrv == null) {
                    return;
                }
                // Asks for the page after pageNow; the parsers increment pageNow only if that page
                // has rows.
                getCommonData(2, pageNow + 1);
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.include_empty_data_ll://重新加载数据
                    getCommonData(0, 1);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 可见时刷新数据
     */
    public void updateArguments() {
        if (getUserVisibleHint()) {//可见时刷新
            getCommonData(0, 1);
        }
    }
}
