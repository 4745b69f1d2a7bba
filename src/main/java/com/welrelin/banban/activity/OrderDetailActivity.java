/*
 * Shows one order's details, fetched from the server using the orderId passed in the launching
 * intent's bundle, and offers the order's allowed actions as a row of buttons. onResume and the
 * two refresh paths call getOrderDetail. On success it stores the parsed bean in orderDetailBean
 * and fills the views through setOrderDetailContent; on failure or empty data it hides the middle
 * content and shows the empty-data view. Each action button dispatches through setActionsInfo,
 * which opens another screen, fetches comment-page data, or asks for confirmation and then posts
 * the action via orderUserAction. The action handlers all read the shared orderDetailBean, and the
 * buttons that reach them exist only after a detail response has been parsed.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.bean.OrderCommentPageInfoBean;
import com.welrelin.banban.bean.OrderDetailBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.PromptingDialog;
import com.welrelin.banban.utils.AppUtil;
import com.welrelin.banban.utils.IMUtil;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.OrderOperateUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.pulldownscrollview.PullDownElasticImp;
import com.welrelin.banban.widget.pulldownscrollview.PullDownScrollView;

import io.rong.imlib.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener,PullDownScrollView.RefreshListener{

    /**
     * The title bar views come from an included title layout; init restyles them to a white bar
     * with a black back icon.
     */
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;

    /**
     * The header views, from cdAvatorIv to ownerTypeTv, show the avatar, nickname, style tags,
     * score and service-type text taken from orderDetailBean.
     */
    @BindView(R.id.cd_avator_iv)
    ImageView cdAvatorIv;
    @BindView(R.id.cd_owner_name_tv)
    TextView cdOwnerNameTv;
    @BindView(R.id.cd_owner_style_ll)
    LinearLayout cdOwnerStyleLl;
    @BindView(R.id.cd_rating_tv)
    TextView cdRatingTv;
    @BindView(R.id.cd_owner_type_tv)
    TextView ownerTypeTv;

    @BindView(R.id.order_detail_order_status_tv)
    TextView orderStatusTv;//订单状态
    @BindView(R.id.order_detail_service_type_tv)
    TextView serviceTypeTv;//服务方式
    @BindView(R.id.order_detail_service_address_ll)
    LinearLayout serviceAddressLl;//服务地点
    @BindView(R.id.order_detail_service_address_tv)
    TextView serviceAddressTv;
    /**
     * This row is hidden together with serviceAddressLl for consult orders, and shown for every
     * other service type.
     */
    @BindView(R.id.order_detail_appointment_time_ll)
    LinearLayout appointmentTimeLl;
    @BindView(R.id.order_detail_appointment_time_tv)
    TextView appointmentTimeTv;//服务时间
    @BindView(R.id.order_detail_unit_price_tv)
    TextView unitPriceTv;//单价
    @BindView(R.id.order_detail_unit_minutes_tv)
    TextView unitMinutesTv;//服务时长
    @BindView(R.id.order_detail_payable_price_tv)
    TextView payablePriceTv;//付款金额
    @BindView(R.id.order_detail_buyer_remark_tv)
    TextView buyerRemarkTv;//买家留言
    @BindView(R.id.order_detail_order_sn_tv)
    TextView orderSnTv;//订单编号
    @BindView(R.id.order_detail_create_time_tv)
    TextView createTimeTv;//创建时间

    /**
     * setOperateActions rebuilds this row from scratch on each load, with one button per action
     * code.
     */
    @BindView(R.id.order_detail_operate_ll)
    LinearLayout operateLl;//交易流程时候的动作

    /**
     * Every load outcome sets middleLl and emptyDataLl together, so that exactly one of them is
     * visible.
     */
    @BindView(R.id.order_detail_middle_rl)
    RelativeLayout middleLl;//中间部分显示内容
    @BindView(R.id.include_empty_data_ll)
    LinearLayout emptyDataLl;//显示错误信息 提示点击刷新
    @BindView(R.id.order_detail_pdsv)
    PullDownScrollView orderDetailPdsv;//下拉刷新的控件

    private Context mContext;
    /**
     * This stays null when the bundle is missing or carries an empty orderId; the detail request
     * is still sent with that null id.
     */
    private String orderId;
    /**
     * Each successful detail response replaces this bean. All action handlers read it, and it is
     * passed whole to the payment and extend-service screens.
     */
    private OrderDetailBean orderDetailBean;//订单详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must come after setContentView and before init, because init uses titleLl,
        // titleLeftIv and orderDetailPdsv.
        ButterKnife.bind(this);
        mContext = OrderDetailActivity.this;

        // Only the "bun_key" bundle is read, so an orderId placed directly in the intent extras is
        // not seen.
        Bundle bundle = getIntent().getBundleExtra("bun_key");
        if (bundle != null) {
            if (!StringUtil.isNull(bundle.getString("orderId"))) {
                orderId = bundle.getString("orderId");
            }
        }

        init();
        setListener();

    }

    /**
     * Fetching here rather than in onCreate reloads the order each time the page returns to the
     * foreground, for example after paying, extending or commenting on another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //发送网络请求
        getOrderDetail();
    }

    /**
     * 获取订单的详情
     */
    private void getOrderDetail(){
        // The request body is just {"orderId": orderId}; the callback then decides between filling
        // the page and showing the empty-data view.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId",orderId);
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.ORDER_DETAIL, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                try {
                    // A parse failure, or any exception thrown while setOrderDetailContent fills
                    // the views, lands in the catch below. The catch switches to the empty-data
                    // view, which also hides any partly filled content.
                    orderDetailBean = JsonUtil.parseJson(data,OrderDetailBean.class);
                    setOrderDetailContent();

                } catch (Exception e) {
                    e.printStackTrace();
                    middleLl.setVisibility(View.GONE);
                    emptyDataLl.setVisibility(View.VISIBLE);
                    setEmptyDataOnFail(code);
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
                // The server reported success without data: its message is toasted, and the
                // empty-data view shows the empty-data string with the default avatar icon rather
                // than the failure content chosen by code.
                ToastUtil.showToast(mContext, message);
                //显示错误的信息
                middleLl.setVisibility(View.GONE);
                emptyDataLl.setVisibility(View.VISIBLE);
                setEmptyDataOnSuccess(mContext.getResources().getString(R.string.http_request_empty_data),R.mipmap.icon_default_avator);
            }

            @Override
            public void onFail(String code, String message) {
                // Unlike the empty case, the empty-data content here is chosen from the response
                // code by setEmptyDataOnFail.
                ToastUtil.showToast(mContext, message);

                //显示错误的信息
                middleLl.setVisibility(View.GONE);
                emptyDataLl.setVisibility(View.VISIBLE);
                setEmptyDataOnFail(code);
            }
        });
    }

    /**
     * 填充订单的详情
     */
    private void setOrderDetailContent(){
        // The bean is null here only if JsonUtil.parseJson returned null without throwing; that
        // case shows the empty-data view without any toast.
        if (orderDetailBean != null) {
            middleLl.setVisibility(View.VISIBLE);
            emptyDataLl.setVisibility(View.GONE);

            // Only a null icon sets the default avatar directly; an empty icon string still goes
            // to loadCircleImage.
            if (orderDetailBean.getIcon() != null) {
                ApiClient.loadCircleImage(mContext, cdAvatorIv, orderDetailBean.getIcon(), R.mipmap.icon_default_avator);
            } else {
                cdAvatorIv.setImageResource(R.mipmap.icon_default_avator);
            }
            cdOwnerNameTv.setText(StringUtil.isNull(orderDetailBean.getNickname()) ? "" : orderDetailBean.getNickname());
            setOwnerNameStyle();
            cdRatingTv.setText(StringUtil.isNull(orderDetailBean.getScore() + "") ? "" : "好评度" + StringUtil.formatStr1(orderDetailBean.getScore()));

            // The labels of the listed services are joined in the fixed order consult, accompany,
            // guide, with one space between them. For example, ["guide", "consult"] yields 在线咨询达人
            // 陪购达人. When the list is null or empty, ownerTypeTv keeps whatever text it already
            // had.
            String ownerType = "";
            if (orderDetailBean.getServiceProvided() != null && orderDetailBean.getServiceProvided().size() > 0) {
                if (orderDetailBean.getServiceProvided().contains("consult")) {
                    ownerType = ownerType + "在线咨询达人";
                }
                if (orderDetailBean.getServiceProvided().contains("accompany")) {
                    if(!StringUtil.isNull(ownerType)){
                        ownerType = ownerType + " 同购达人";
                    }else{
                        ownerType = ownerType + "同购达人";
                    }
                }
                if (orderDetailBean.getServiceProvided().contains("guide")) {
                    if(!StringUtil.isNull(ownerType)){
                        ownerType = ownerType + " 陪购达人";
                    }else{
                        ownerType = ownerType + "陪购达人";
                    }
                }

                ownerTypeTv.setText(ownerType);
            }

            orderStatusTv.setText(StringUtil.isNull(orderDetailBean.getOrderStatusDes()) ? "" : orderDetailBean.getOrderStatusDes());
            serviceTypeTv.setText(StringUtil.isNull(orderDetailBean.getServiceTypeDes()) ? "" : orderDetailBean.getServiceTypeDes());

            if("consult".equals(orderDetailBean.getServiceType())){
                //在线咨询 服务地点和 服务时间就是隐藏掉
                serviceAddressLl.setVisibility(View.GONE);
                appointmentTimeLl.setVisibility(View.GONE);
            }else{
                serviceAddressLl.setVisibility(View.VISIBLE);
                appointmentTimeLl.setVisibility(View.VISIBLE);

                serviceAddressTv.setText(StringUtil.isNull(orderDetailBean.getServiceAddress())?"":orderDetailBean.getServiceAddress());
                appointmentTimeTv.setText(StringUtil.isNull(orderDetailBean.getAppointmentTime())?"":orderDetailBean.getAppointmentTime());
            }

            // The price text is blank whenever unitPrice is empty, regardless of the unit.
            unitPriceTv.setText(StringUtil.isNull(orderDetailBean.getUnitPrice())?"": AppConfig.ENUM_MONEY_SYMBOL+StringUtil.formatPrice(orderDetailBean.getUnitPrice())+"元/"+orderDetailBean.getUnit());

            // Consult orders show minutes as returned. Other orders show whole hours by integer
            // division: minutes 150 with unitMinutes 60 gives 2小时, and either value empty gives
            // 0小时. A non-numeric value, or a unitMinutes of 0, throws inside onSuccess's try block
            // and switches the page to the empty-data view.
            if("consult".equals(orderDetailBean.getServiceType())){
                //咨询
                unitMinutesTv.setText(orderDetailBean.getMinutes()+"分钟");
            }else{
                int minute =0;
                if(!StringUtil.isNull(orderDetailBean.getMinutes())&&!StringUtil.isNull(orderDetailBean.getUnitMinutes())) {
                    minute = Integer.parseInt(orderDetailBean.getMinutes()) / Integer.parseInt(orderDetailBean.getUnitMinutes());
                }
                unitMinutesTv.setText(minute+"小时");
            }

            // The payable price gets 元 but no money symbol, unlike the unit price, and the remark
            // falls back to 无 instead of blank.
            payablePriceTv.setText(StringUtil.isNull(orderDetailBean.getOrderPayablePrice())?"":StringUtil.formatPrice(orderDetailBean.getOrderPayablePrice())+"元");
            buyerRemarkTv.setText(StringUtil.isNull(orderDetailBean.getBuyerRemark())?"无":orderDetailBean.getBuyerRemark());

            orderSnTv.setText(StringUtil.isNull(orderDetailBean.getOrderSn())?"":orderDetailBean.getOrderSn());
            createTimeTv.setText(StringUtil.isNull(orderDetailBean.getOrderCreateTime())?"":orderDetailBean.getOrderCreateTime());

            // The action buttons are built last, from the same bean just shown.
            setOperateActions();
        }else{
            //显示错误的信息
            middleLl.setVisibility(View.GONE);
            emptyDataLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充操作动作
     */
    private void setOperateActions(){
        // This needs a parsed orderDetailBean; a null or empty actions list hides the whole button
        // row.
        if(orderDetailBean.getActions()!=null&&orderDetailBean.getActions().size()>0) {
            operateLl.setVisibility(View.VISIBLE);
            // Clearing first keeps a reload from appending a second set of buttons.
            operateLl.removeAllViews();
            for (int i = 0; i < orderDetailBean.getActions().size(); i++) {
                // The anonymous listener needs an effectively final copy of the loop index. On
                // click it looks the action code up by this index in whatever orderDetailBean
                // holds at that time.
                final int finalI = i;
                View view = View.inflate(mContext, R.layout.item_order_detail_action_operate_text, null);
                TextView tv = (TextView) view.findViewById(R.id.item_operate_tv);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                // The buttons share the screen width evenly. An x value of 1080 from
                // getScreenMetrics with 3 actions gives 360 px each, and the size check above
                // rules out dividing by zero.
                layoutParams.width = (AppUtil.getScreenMetrics(mContext).x)/orderDetailBean.getActions().size();
                tv.setLayoutParams(layoutParams);
                // The colours repeat every three buttons. Indices 0, 2, 3, 5, 6 and so on get
                // tab_color_selected with #FFFFFF text; indices 1, 4, 7 and so on get a white
                // background with #7F44A4 text.
                if (i % 3 == 0) {
                    tv.setBackgroundResource(R.color.tab_color_selected);
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                } else if (i % 3 == 1) {
                    tv.setBackgroundResource(R.color.white);
                    tv.setTextColor(Color.parseColor("#7F44A4"));
                } else if (i % 3 == 2) {
                    tv.setBackgroundResource(R.color.tab_color_selected);
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                }
                // createALertDialog calls the same helper with the same arguments, so the confirm
                // prompt uses the same wording as the button.
                tv.setText(OrderOperateUtil.getActions(orderDetailBean.getActions().get(i), orderDetailBean.getServiceType(), orderDetailBean.getServantId(), orderDetailBean.getPayStatus()));
                operateLl.addView(view);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setActionsInfo(finalI);
                    }
                });
            }
        }else{
            operateLl.setVisibility(View.GONE);
        }
    }


    /**
     * 判断这个时候的操作是什么
     */
    private void setActionsInfo(int finalI){
        Bundle bundle;
        // This dispatches on the raw action code at the clicked index. pay, chat, extendService,
        // comment and accusation are handled here; every other code, such as cancel or delete, is
        // first confirmed and then posted.
        switch (orderDetailBean.getActions().get(finalI)){
            case "pay":
                //立即支付
                prepay();
                break;
            // The logged-in user is the servant when getAppUserId equals servantId, and the chat
            // then opens with the client. Otherwise it opens with the servant. Both cases pass the
            // order's nickname.
            case "chat":
                //和买家或者卖家聊天
                if(DresselpApp.getInstance().getAppUserId().equals(orderDetailBean.getServantId())){
                    //说明登录用户是服务者
                    IMUtil.startConversation(mContext, Conversation.ConversationType.PRIVATE, orderDetailBean.getClientId(), orderDetailBean.getNickname());
                }else{
                    //说明登录用户是需求者
                    IMUtil.startConversation(mContext, Conversation.ConversationType.PRIVATE, orderDetailBean.getServantId(), orderDetailBean.getNickname());
                }
                break;
            // For consult orders the extension is posted directly after confirmation; other orders
            // first open ExtendServiceActivity with the whole bean.
            case "extendService":
                //延时服务
                if("consult".equals(orderDetailBean.getServiceType())){
                    //如果是咨询就直接弹出动作提醒框
                    createALertDialog(orderDetailBean.getActions().get(finalI));
                }else{
                    bundle = new Bundle();
                    bundle.putSerializable("orderDetailBean",orderDetailBean);
                    UIHelper.startNewActivity(mContext, ExtendServiceActivity.class,bundle);
                }
                break;
            case "comment":
                //评价 先获取评价页面的信息
                getCommentPageInfo();
                break;
            // The report screen receives the order's nickname and a label saying which side is
            // reported, chosen by whether the logged-in user is the servant. It also receives this
            // page's orderId as relateId, with type order.
            case "accusation":
                //投诉
                bundle = new Bundle();
                bundle.putString("userName",orderDetailBean.getNickname());
                if(DresselpApp.getInstance().getAppUserId().equals(orderDetailBean.getServantId())){
                    bundle.putString("userType","举报需求者");
                }else{
                    bundle.putString("userType","举报服务者");
                }
                bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE,"订单投诉");//标题
                bundle.putString(AppConfig.ENUM_PAGE_TYPE,"order");//type
                bundle.putString("relateId",orderId);
                UIHelper.startNewActivity(mContext,ReportActivity.class,bundle);
                break;
            default:
                //其他需要弹出提醒窗
                createALertDialog(orderDetailBean.getActions().get(finalI));
                break;
        }
    }

    /**
     * 弹出提醒框
     */
    private void createALertDialog(final String action){
        // Cancel leaves the order untouched; only confirm sends the action to the server.
        PromptingDialog promptingDialog = new PromptingDialog(mContext, new PromptingDialog.PromptingOnClickListener() {
            @Override
            public void confirm() {
                //做出相应的动作提示
                orderUserAction(action);
            }

            @Override
            public void cancel() {

            }
        });
        // For a label X the prompt reads 你确定要X吗？.
        promptingDialog.setContent("你确定要"+OrderOperateUtil.getActions(action, orderDetailBean.getServiceType(), orderDetailBean.getServantId(), orderDetailBean.getPayStatus())+"吗？");
        promptingDialog.setTitle("操作提醒");
        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);
        promptingDialog.show();
    }

    /**
     * 发送网络请求 操作动作
     */
    private void orderUserAction(final String action){
        JsonObject jsonObject = new JsonObject();
        // The id comes from the loaded bean, not from the orderId field read from the intent.
        jsonObject.addProperty("orderId",orderDetailBean.getOrderId());//订单的id

        // The action code is appended to ORDER_ACTIONS to form the endpoint, so a cancel action
        // posts to ORDER_ACTIONS + "cancel" with only the order id in the body.
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.ORDER_ACTIONS + action, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext,message);
                // After success, the listed state-changing codes reload this page, extendService
                // moves on to payment, and delete leaves the page. Any code not listed only gets
                // the toast.
                switch (action){
                    case "acceptAppointment":
                    case "refuseAppointment":
                    case "startService":
                    case "endService":
                    case "applyStartService":
                    case "applyEndService":
                    case "confirmStartService":
                    case "confirmEndService":
                    case "cancel":
                        //重新获取 订单详情

                        getOrderDetail();
                        break;
                    case "extendService":
                        //延时服务 跳转到支付页面
                        try{
                            JSONObject object = new JSONObject(data);
                            if(object.has("orderDetail")){
                                // This local bean, parsed from the response's orderDetail, shadows
                                // the field, so the field keeps the displayed order.
                                OrderDetailBean orderDetailBean = JsonUtil.parseJson(object.getString("orderDetail"), OrderDetailBean.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("orderDetailBean",orderDetailBean);
                                bundle.putString(AppConfig.ENUM_PAGE_TYPE,"orderPay");
                                UIHelper.startNewActivity(mContext, SubmitOrderActivity.class,bundle);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        // finish runs after the try/catch, so this page closes even when no
                        // orderDetail was found or the JSON could not be parsed.
                        finish();
                        break;
                    case "delete":
                        //删除订单
                        finish();
                        break;
                }
            }

            // A success without data gives no toast and no reload.
            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext,message);
            }
        });
    }

    /**
     * 预支付
     */
    private void prepay(){
        // Opens SubmitOrderActivity in orderPay mode with the current bean. The extendService
        // reply path builds the same bundle from the response's order instead.
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderDetailBean",orderDetailBean);
        bundle.putString(AppConfig.ENUM_PAGE_TYPE,"orderPay");
        UIHelper.startNewActivity(mContext, SubmitOrderActivity.class,bundle);
    }

    /**
     * 获取评价动作的页面信息
     */
    private void getCommentPageInfo(){
        // The comment screen opens only after its page info arrives. A parse failure is only
        // logged and a failure response only toasts, so both leave the user on this page.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId",orderDetailBean.getOrderId());

        ApiClient.sendRequest(true,mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.ORDER_COMMENT_PAGEINFO, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                try {
                    OrderCommentPageInfoBean orderCommentPageInfoBean = JsonUtil.parseJson(data,OrderCommentPageInfoBean.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderCommentPageInfoBean",orderCommentPageInfoBean);
                    bundle.putString("orderId",orderDetailBean.getOrderId());
                    bundle.putString("servantId",orderDetailBean.getServantId());
                    UIHelper.startNewActivity(mContext, CommentActivity.class,bundle);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext,message);
            }
        });
    }

    /**
     * 显示服务者的风格标签
     */
    private void setOwnerNameStyle(){
        // Tags are cleared before adding, so reloads do not repeat them.
        cdOwnerStyleLl.removeAllViews();
        // Each CommonEnumBean in the style list becomes one inflated tag showing its name. A null
        // or empty list leaves the row empty after the clearing above.
        if(orderDetailBean.getStyle()!=null&&orderDetailBean.getStyle().size()>0){
            for (int j = 0; j < orderDetailBean.getStyle().size(); j++) {
                CommonEnumBean circleStyle = orderDetailBean.getStyle().get(j);
                View tagView = View.inflate(mContext, R.layout.item_business_circle_style, null);
                TextView textView = (TextView) tagView.findViewById(R.id.tv);
                textView.setText(circleStyle.getName());
                cdOwnerStyleLl.addView(tagView);
            }
        }
    }

    /**
     * Runs from onCreate after binding. It restyles the shared title bar for a white background
     * with black title text, and gives the pull-down view a PullDownElasticImp built for this
     * activity.
     */
    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);
        setBackFinishActivity();
        titleLl.setBackgroundResource(R.color.white);
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        setTitleTextTextColor(Color.rgb(0, 0, 0));
        setPageTitle(mContext.getResources().getString(R.string.title_order_detail));
        orderDetailPdsv.setPullDownElastic(new PullDownElasticImp(this));
    }

    /**
     * Both refresh paths lead to getOrderDetail: tapping the empty-data view goes through onClick,
     * and pulling down goes through onRefresh.
     */
    @Override
    protected void setListener() {
        emptyDataLl.setOnClickListener(this);
        orderDetailPdsv.setRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the empty-data view registers this listener, so the switch has a single case.
        if(v!=null){
            switch (v.getId()){
                case R.id.include_empty_data_ll:
                    getOrderDetail();
                    break;
            }
        }
    }

    @Override
    public void onRefresh(PullDownScrollView view) {
        // The Handler posts to the looper of the thread calling onRefresh, so the runnable runs
        // there after 1000 ms. It closes the pull-down indicator first and then starts a new
        // detail request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                orderDetailPdsv.finishRefresh("");
                getOrderDetail();
            }
        },1000);
    }
}
