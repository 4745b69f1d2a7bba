/*
 * Screen that lets the user extend an existing order's service by a chosen quantity and send that
 * request to the server. onCreate reads the order from the launching intent, init fills the title
 * bar, the provider card and the order fields from it, and setListener wires the duration row and
 * the send button. Tapping the row opens a wheel dialog of quantities 1 to 8. Picking one writes
 * it into timeTv and recomputes the total from the unit price. Sending needs a chosen quantity,
 * posts it together with the order id, and closes the screen on success.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.bean.OrderDetailBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.SingleWheelViewDialog;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 延长服务
 */
public class ExtendServiceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;

    @BindView(R.id.cd_avator_iv)
    ImageView cdAvatorIv;//头像
    @BindView(R.id.cd_rating_tv)
    TextView cdRatingTv;//好评度
    @BindView(R.id.cd_owner_name_tv)
    TextView cdOwnerNameTv;//达人名称
    @BindView(R.id.cd_owner_style_ll)
    LinearLayout cdOwnerStyleLl;//达人风格
    @BindView(R.id.cd_owner_type_tv)
    TextView ownerTypeTv;//达人类型

    @BindView(R.id.es_amount_tv)
    TextView amountTv;// 合计
    @BindView(R.id.es_invitation_tv)
    TextView invitationTv;//请达人

    @BindView(R.id.es_project_tv)
    TextView projectTv;// 服务项目
    @BindView(R.id.es_address_tv)
    TextView addressTv;// 服务地点
    @BindView(R.id.es_price_tv)
    TextView priceTv;// 单价
    @BindView(R.id.es_time_rl)
    RelativeLayout timeRl;// 自定义延长时间
    /**
     * Its text doubles as the chosen quantity: empty means nothing picked yet, and extendService
     * parses it as an int.
     */
    @BindView(R.id.es_time_tv)
    TextView timeTv;// 自定义延长时间结果
    @BindView(R.id.es_buyer_remark_tv)
    TextView buyerRemarkTv;// 备注
    @BindView(R.id.es_order_sn_tv)
    TextView orderSnTv;// 订单号
    @BindView(R.id.es_create_time_tv)
    TextView createTimeTv;// 创建时间

    /**
     * Filled on the first dialog opening; each string is both a wheel label and the number later
     * parsed or multiplied.
     */
    private ArrayList<String> minuteList = new ArrayList<String>();
    private SingleWheelViewDialog singleWheelViewDialog;
    private Context mContext = this;
    private OrderDetailBean orderDetailBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_service);
        ButterKnife.bind(this);
        // The order arrives serialized inside a nested bundle under "bun_key"; the cast expects
        // the "orderDetailBean" entry to be an OrderDetailBean.
        Bundle bundle = getIntent().getBundleExtra("bun_key");
        if (bundle != null && bundle.getSerializable("orderDetailBean") != null) {
            orderDetailBean = (OrderDetailBean) bundle.getSerializable("orderDetailBean");
        }

        // init reads both the bound views and orderDetailBean, so it has to follow the bind and
        // the bundle read above.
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
        setPageTitle(mContext.getResources().getString(R.string.title_extend_service));

        // A null icon shows the default avatar directly; otherwise the same default is passed to
        // the circular image load as its placeholder.
        if (orderDetailBean.getIcon() != null) {
            ApiClient.loadCircleImage(mContext, cdAvatorIv, orderDetailBean.getIcon(), R.mipmap.icon_default_avator);
        } else {
            cdAvatorIv.setImageResource(R.mipmap.icon_default_avator);
        }
        cdOwnerNameTv.setText(!StringUtil.isNull(orderDetailBean.getNickname()) ? orderDetailBean.getNickname() : "");
        setOwnerNameStyle(orderDetailBean);
        cdRatingTv.setText(!StringUtil.isNull(orderDetailBean.getScore()+"") ? "好评度" + StringUtil.formatStr1(orderDetailBean.getScore()) : "");

        // Labels are appended in the fixed order consult, accompany, guide, with a space only
        // after the first; for example ["guide", "consult"] gives "在线咨询达人 陪购达人". An empty or null
        // list leaves ownerTypeTv's text unchanged.
        String ownerType = "";
        if (orderDetailBean.getServiceProvided() != null && orderDetailBean.getServiceProvided().size() > 0) {
            if (orderDetailBean.getServiceProvided().contains("consult")) {
                ownerType += "在线咨询达人";
            }
            if (orderDetailBean.getServiceProvided().contains("accompany")) {
                if (!StringUtil.isNull(ownerType)) {
                    ownerType += " 同购达人";
                } else {
                    ownerType += "同购达人";
                }
            }
            if (orderDetailBean.getServiceProvided().contains("guide")) {
                if (!StringUtil.isNull(ownerType)) {
                    ownerType += " 陪购达人";
                } else {
                    ownerType += "陪购达人";
                }
            }
            ownerTypeTv.setText(ownerType);
        }
        projectTv.setText(!StringUtil.isNull(orderDetailBean.getServiceTypeDes()) ? orderDetailBean.getServiceTypeDes() : "");
        addressTv.setText(!StringUtil.isNull(orderDetailBean.getServiceAddress()) ? orderDetailBean.getServiceAddress() : "");
        // Shows the money symbol, the formatted unit price, "/" and the unit; it is blank when the
        // unit price is empty.
        priceTv.setText(!StringUtil.isNull(orderDetailBean.getUnitPrice()) ? AppConfig.ENUM_MONEY_SYMBOL + StringUtil.formatPrice(orderDetailBean.getUnitPrice()) + "/" + orderDetailBean.getUnit() : "");
        // An empty remark shows 无, while the other empty fields show blank text.
        buyerRemarkTv.setText(!StringUtil.isNull(orderDetailBean.getBuyerRemark()) ? orderDetailBean.getBuyerRemark() : "无");
        orderSnTv.setText(!StringUtil.isNull(orderDetailBean.getOrderSn()) ? orderDetailBean.getOrderSn() : "");
        createTimeTv.setText(!StringUtil.isNull(orderDetailBean.getOrderCreateTime()) ? orderDetailBean.getOrderCreateTime() : "");
        // The total starts at zero and is recomputed only when a quantity is picked in the dialog.
        amountTv.setText("合计：" + AppConfig.ENUM_MONEY_SYMBOL + "0");
    }

    @Override
    protected void setListener() {
        timeRl.setOnClickListener(this);
        invitationTv.setOnClickListener(this);
    }

    /**
     * Clears the container first and then inflates one tag view per style entry, so a repeated
     * call does not duplicate tags.
     */
    private void setOwnerNameStyle(OrderDetailBean orderDetailBean) {
        cdOwnerStyleLl.removeAllViews();
        if (orderDetailBean.getStyle() != null && orderDetailBean.getStyle().size() > 0) {
            for (int i = 0; i < orderDetailBean.getStyle().size(); i++) {
                CommonEnumBean commonEnumBean = orderDetailBean.getStyle().get(i);

                View view = View.inflate(mContext, R.layout.item_business_circle_style, null);
                TextView tv = (TextView) view.findViewById(R.id.tv);
                tv.setText(commonEnumBean.getName());
                cdOwnerStyleLl.addView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the duration row and the send button are registered; any other id falls through the
        // switch doing nothing.
        if (v != null) {
            switch (v.getId()) {
                case R.id.es_time_rl:
                    createSelectDialog();
                    break;
                case R.id.es_invitation_tv:
                    // An empty timeTv means no quantity was chosen, so a hint toast is shown and
                    // no request is sent.
                    if (!StringUtil.isNull(timeTv.getText().toString())) {
                        extendService();
                    } else {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.send_invite_service_minutes_hint_tv));
                    }
                    break;
            }
        }
    }

    /**
     * Builds the request body from the chosen quantity and the order id; timeTv is set here only
     * from minuteList entries, which are digit strings.
     */
    private void extendService() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("quantity", Integer.parseInt(timeTv.getText().toString()));
        jsonObject.addProperty("orderId", orderDetailBean.getOrderId());

        // Posts the body to the extend-service endpoint; the result arrives through the ApiHanlder
        // callbacks below.
        ApiClient.sendRequest(true, mContext,
                AppConfig.HTTP_REQUEST_TYPE_POST,
                AppConfig.ORDER_EXTENDSERVICE, jsonObject, new ApiHanlder() {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                        ToastUtil.showToast(mContext, message);
                        // The screen closes on success, with or without data. On failure it stays
                        // open with the server message.
                        finish();
                    }

                    @Override
                    public void onSuccessEmpty(String code, String message) {
                        // A success without data is routed through onSuccess, so it also shows the
                        // message and closes the screen.
                        onSuccess(code, message, null);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // On failure only the message is shown; the chosen quantity stays in
                        // timeTv, so sending again reuses it.
                        ToastUtil.showToast(mContext, message);
                    }
                });
    }

    /**
     * A new dialog is built on each tap; its handler stores the picked quantity and updates the
     * total.
     */
    private void createSelectDialog() {
        singleWheelViewDialog = new SingleWheelViewDialog(mContext, new SingleWheelViewDialog.ResultHandler() {
            @Override
            public void handle(int position,String content) {
                // position indexes minuteList, the same list handed to the dialog through
                // setDataList, so the two agree.
                timeTv.setText(minuteList.get(position));

                // Total = duration × unit price; for example, 3 and "50" give 150. A decimal unit
                // price is multiplied exactly; an empty or unreadable one gives 0.
                String price = "0";
                if (!StringUtil.isNull(orderDetailBean.getUnitPrice())) {
                    try {
                        price = new BigDecimal(minuteList.get(position)).multiply(new BigDecimal(orderDetailBean.getUnitPrice().trim())).toPlainString();
                    } catch (NumberFormatException e) {
                        price = "0";
                    }
                }
                amountTv.setText("合计：" + AppConfig.ENUM_MONEY_SYMBOL + StringUtil.formatPrice(price));
            }
        });
        // The data list and the preselected position must be set before show.
        setMinutesInfo();
        singleWheelViewDialog.show();
    }

    /**
     * 设置分钟数的数据信息
     */
    private void setMinutesInfo() {
        // index stays 0 when timeTv matches no entry, so the first opening preselects "1"; after
        // "5" has been picked, reopening preselects index 4.
        int index = 0;
        // The field initializer means the list is never null here; it is filled only the first
        // time, while it is still empty.
        if (minuteList == null || minuteList.size() == 0) {
            initMinuteList();
        }
        singleWheelViewDialog.setTitle(mContext.getResources().getString(R.string.send_invite_service_minutes_hint_tv1));//设置选择器标题
        singleWheelViewDialog.setDataList(minuteList);//设置分钟数数据
        //进行当前选择数的判断
        for (int i = 0; i < minuteList.size(); i++)
            if (minuteList.get(i) != null && minuteList.get(i).equals(timeTv.getText().toString()))
                index = i;
        singleWheelViewDialog.setPosition(index);//设置当前选择项
    }

    /**
     * 初始化分钟数的选择列表
     */
    private void initMinuteList() {
        // maxNum is exclusive, so the list holds "1" through "8", eight entries.
        int minNum = 1, maxNum = 9;
        for (int i = minNum; i < maxNum; i++) minuteList.add(i + "");
    }
}
