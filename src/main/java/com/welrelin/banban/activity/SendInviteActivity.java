/*
 * Lets a user build an invitation for one service provider, identified by the servantId in the
 * launching intent's bundle, and submit it as an order. Choosing a service type fetches that
 * provider's consult detail, which supplies the unit price and minimum quantity. Only after that
 * fetch succeeds can a quantity be chosen, and the total is recomputed from the quantity. The time
 * comes from a date-time picker. Commit validates type, time, quantity and address, posts the
 * order, sends the returned order detail as a private IM message to the provider, and closes the
 * page.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.ConsultDetailBean;
import com.welrelin.banban.bean.EnumBean;
import com.welrelin.banban.bean.OrderDetailBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.PromptingDialog;
import com.welrelin.banban.dialog.SingleWheelViewDialog;
import com.welrelin.banban.plugin.InvitationOrderMessage;
import com.welrelin.banban.utils.IMUtil;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.timeselector.TimeSelector;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendInviteActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.include_title_right_tv)
    TextView titleRightTv;

    @BindView(R.id.send_invite_service_type_rl)
    RelativeLayout typeRl;
    @BindView(R.id.send_invite_service_type_tv)
    TextView typeTv;
    @BindView(R.id.send_invite_service_type_value_tv)
    TextView typeValueTv;

    @BindView(R.id.send_invite_service_time_rl)
    RelativeLayout timeRl;
    @BindView(R.id.send_invite_service_time_tv)
    TextView timeTv;

    @BindView(R.id.send_invite_service_minutes_rl)
    RelativeLayout minutesRl;
    @BindView(R.id.send_invite_service_minutes_tv)
    TextView minutesTv;

    @BindView(R.id.send_invite_service_unit_price_tv)
    TextView unitPriceTv;
    @BindView(R.id.send_invite_service_price_tv)
    TextView priceTv;

    @BindView(R.id.send_invite_service_address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.send_invite_service_address_et)
    EditText addressEt;
    @BindView(R.id.send_invite_service_remark_et)
    EditText remarkEt;

    @BindView(R.id.send_invite_commit_tv)
    TextView commitTv;

    private Context mContext = this;
    private TimeSelector timeSelectorDialog;
    /**
     * Replaced on every type or quantity click, so only the latest wheel dialog is referenced.
     */
    private SingleWheelViewDialog singleWheelViewDialog;

    /**
     * Wheel labels for service types, filled lazily from serviceTypes. Index i here matches index
     * i in serviceTypes, which is how a picked position maps back to a server value.
     */
    private ArrayList<String> serviceTypeList = new ArrayList<>();
    /**
     * Quantity choices as strings, filled lazily on first use.
     */
    private ArrayList<String> minuteList = new ArrayList<>();
    private List<EnumBean> serviceTypes = new ArrayList<>();

    /**
     * Left unset unless the bundle value passes the StringUtil.isNull check. It is sent as-is in
     * both requests and used as the IM target id.
     */
    private String servantId;
    /**
     * Null until a service-type fetch succeeds. The quantity wheel is refused while it is null,
     * and once set it supplies the unit price and minimum quantity.
     */
    private ConsultDetailBean consultDetailBean = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_invite);
        // Binding must come before init and setListener, because both use the bound title and row
        // views.
        ButterKnife.bind(this);

        // The launching code must put a bundle under the key bun_key carrying servantId.
        Bundle bundle = getIntent().getBundleExtra("bun_key");

        if (!StringUtil.isNull(bundle.getString("servantId"))) {
            servantId = bundle.getString("servantId");
        }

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
        setPageTitle(mContext.getResources().getString(R.string.title_send_invite));
    }

    @Override
    protected void setListener() {
        commitTv.setOnClickListener(this);
        typeRl.setOnClickListener(this);
        timeRl.setOnClickListener(this);
        // Only these four views react to clicks here; addressRl is bound but gets no listener.
        minutesRl.setOnClickListener(this);
    }

    /**
     * 创建选择框
     *
     * @param type 18：服务类型，19：数量
     */
    private void createSelectDialog(final int type) {
        // A fresh dialog is built on each click, and its handler captures type so one callback
        // serves both wheels.
        singleWheelViewDialog = new SingleWheelViewDialog(mContext, new SingleWheelViewDialog.ResultHandler() {
            @Override
            public void handle(int position, String content) {
                // position indexes the list given to setDataList for this type: serviceTypes for
                // 18 and minuteList for 19.
                switch (type) {
                    case 18:
                        // 获取咨询详情
                        getConsultDetail(serviceTypes.get(position).getValue());

                        break;
                    case 19:

                        // Without a consult detail the pick is ignored. The click handler already
                        // refuses to open this wheel in that case.
                        if (consultDetailBean != null) {

                            // A pick below the provider's minimum is rejected with a toast, and
                            // the quantity and total already shown stay unchanged. For example,
                            // with minLimit "3", picking "2" keeps the old values, while "3" or
                            // more is accepted.
                            if (Integer.parseInt(minuteList.get(position)) < Integer.parseInt(consultDetailBean.getMinLimit())) {
                                ToastUtil.showToast(mContext, "起购数量为" + consultDetailBean.getMinLimit());
                            } else {
                                minutesTv.setText(minuteList.get(position));
                                // Total is quantity times unit price, exactly also for a decimal
                                // price. For example, quantity "3" with price "200" gives 600,
                                // which is then formatted.
                                String price = new BigDecimal(minuteList.get(position)).multiply(new BigDecimal(consultDetailBean.getPrice().trim())).toPlainString();
                                priceTv.setText(StringUtil.formatPrice(price) + "元");
                            }
                        }

                        break;
                }
            }
        });

        // Title, data and preselected position are set after construction and before show, so the
        // wheel opens on the current choice.
        switch (type) {
            case 18:
                setServiceTypeInfo();
                break;
            case 19:
                setMinutesInfo();
                break;
        }

        singleWheelViewDialog.show();
    }

    /**
     * 设置服务类型
     */
    private void setServiceTypeInfo() {

        // 初始化服务类型
        if (serviceTypeList == null || serviceTypeList.size() == 0) {
            initServiceTypeList();
        }

        singleWheelViewDialog.setTitle(mContext.getResources().getString(R.string.send_invite_service_type_hint_tv));
        singleWheelViewDialog.setDataList(serviceTypeList);

        // Preselects the row whose label equals the text in typeTv. It defaults to the first row
        // when nothing is chosen or no label matches.
        int position = 0;
        for (int i = 0; i < serviceTypeList.size(); i++) {
            if (serviceTypeList.get(i) != null && serviceTypeList.get(i).equals(typeTv.getText().toString())) {
                position = i;
            }
        }

        singleWheelViewDialog.setPosition(position);
    }

    private void initServiceTypeList() {

        // Clearing first keeps serviceTypes and serviceTypeList aligned; this is only called while
        // serviceTypeList is empty.
        serviceTypes.clear();
        // Each entry pairs a shown label with the serviceType value sent to the server.
        serviceTypes.add(new EnumBean("同购", "accompany"));
        serviceTypes.add(new EnumBean("陪购", "guide"));

        for (int i = 0; i < serviceTypes.size(); i++) {
            serviceTypeList.add(serviceTypes.get(i).getLabel());
        }
    }


    /**
     * 设置分钟
     */
    private void setMinutesInfo() {

        // 初始化时间数据集
        if (minuteList == null || minuteList.size() == 0) {
            initMinuteList();
        }

        singleWheelViewDialog.setTitle(mContext.getResources().getString(R.string.send_invite_service_minutes_hint_tv1));
        singleWheelViewDialog.setDataList(minuteList);

        // Same preselection rule as for service type, matched against minutesTv. For example, a
        // shown "5" opens the wheel at index 3.
        int position = 0;
        for (int i = 0; i < minuteList.size(); i++) {
            if (minuteList.get(i) != null && minuteList.get(i).equals(minutesTv.getText().toString())) {
                position = i;
            }
        }

        singleWheelViewDialog.setPosition(position);
    }

    private void initMinuteList() {
        // Yields the seven choices "2" to "8". The minimum check in the wheel handler can still
        // reject the low ones.
        for (int i = 2; i < 9; i++) {
            minuteList.add(i + "");
        }
    }


    /**
     * 创建日期选择器
     */
    private void createDateSelectDialog() {
        // The selectable range runs from the current date to one year later, as given by
        // StringUtil.
        timeSelectorDialog = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker result has no seconds field, so ":00" is appended to form the
                // appointmentTime string sent with the order.
                timeTv.setText(time + ":00");
                timeSelectorDialog = null;
            }
        }, StringUtil.getStringDate(), StringUtil.getYearAfter(1));

        // 设置不可循环
        timeSelectorDialog.setIsLoop(false);
        // 设置年月日时分模式
        timeSelectorDialog.setMode(TimeSelector.MODE.YMDHM);
        // 设置标题
        timeSelectorDialog.setTitle(mContext.getResources().getString(R.string.send_invite_service_time_hint_tv));

        // 如果已选择日期
        if (!StringUtil.isNull(timeTv.getText().toString())) {
            // Reopening starts from the previously chosen time, passed back including its appended
            // seconds.
            timeSelectorDialog.show(timeTv.getText().toString());
        } else {
            timeSelectorDialog.show(StringUtil.getStringDate());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_invite_service_type_rl:
                // 弹出服务类型对话框
                createSelectDialog(18);

                break;
            case R.id.send_invite_service_time_rl:
                // 弹出时间对话框
                createDateSelectDialog();

                break;
            case R.id.send_invite_service_minutes_rl:

                // Quantity needs the consult detail for its minimum and price. Without a chosen
                // service type, the user is told to pick one first.
                if (consultDetailBean == null) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.send_invite_service_type_hint_tv));
                } else {
                    createSelectDialog(19);
                }

                break;
            case R.id.send_invite_commit_tv:

                // 点击按钮后1.5s后才能继续点击
                commitTv.setClickable(false);
                // Re-enabling is scheduled before validation, so the button comes back after 1500
                // ms whether or not the input was valid or the request finished.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        commitTv.setClickable(true);
                    }
                }, 1500);

                // Fields are checked in display order, and only the first empty one is reported.
                // typeValueTv is filled only by a successful consult-detail fetch, and the remark
                // may be empty.
                if (StringUtil.isNull(typeValueTv.getText().toString())) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.send_invite_service_type_hint_tv));
                } else if (StringUtil.isNull(timeTv.getText().toString())) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.send_invite_service_time_hint_tv));
                } else if (StringUtil.isNull(minutesTv.getText().toString())) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.send_invite_service_minutes_hint_tv));
                } else if (StringUtil.isNull(addressEt.getText().toString())) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.send_invite_service_address_hint_tv));
                } else {
                    // 发出邀请
                    sendInvite();

                }

                break;
        }
    }

    /**
     * 发出邀请
     */
    private void sendInvite() {

        // Every value is sent as the string read from its view, including quantity and the time
        // with appended seconds.
        JsonObject jsonObject = new JsonObject();
        // 服务人ID
        jsonObject.addProperty("servantId", servantId);
        // 服务类别
        jsonObject.addProperty("serviceType", typeValueTv.getText().toString());
        // 预约时间
        jsonObject.addProperty("appointmentTime", timeTv.getText().toString());
        // 数量
        jsonObject.addProperty("quantity", minutesTv.getText().toString());
        // 买家备注
        jsonObject.addProperty("buyerRemark", remarkEt.getText().toString());
        // 买家服务地址
        jsonObject.addProperty("serviceAddress", addressEt.getText().toString());

        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.ORDER_CREATE, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // The IM notice is sent only when the response carries orderDetail, but the
                    // page closes either way. A response body that is not valid JSON is only
                    // logged and leaves the page open.
                    if(json.has("orderDetail")){
                        OrderDetailBean orderDetailBean = JsonUtil.parseJson(json.getString("orderDetail"),OrderDetailBean.class);
                        // The parsed bean is serialized again to form the message content, and the
                        // same notice text is passed twice to IMUtil.sendMessage.
                        String content = JsonUtil.toJson(orderDetailBean);
                        InvitationOrderMessage invitationOrderMessage = InvitationOrderMessage.obtain(content);
                        // The message goes to the private conversation whose target id is
                        // servantId.
                        Message message_ext = Message.obtain(servantId, Conversation.ConversationType.PRIVATE, invitationOrderMessage);
                        IMUtil.sendMessage(message_ext, "你有新的"+orderDetailBean.getServiceTypeDes()+"邀请请求", "你有新的"+orderDetailBean.getServiceTypeDes()+"邀请请求");
                    }
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {
                // Failure code "-4" opens a prompt offering the payment page instead of showing
                // the server message. Any other failure shows the message as a toast.
                if ("-4".equals(code)) {
                    createPromptingDialog();
                } else {
                    ToastUtil.showToast(mContext, message);
                }
            }
        });
    }

    /**
     * 创建提示框
     */
    private void createPromptingDialog() {
        // Only the cancel button acts, opening EnsureMoneyActivity with page type payDeposit;
        // confirm has no action here.
        PromptingDialog promptingDialog = new PromptingDialog(mContext, new PromptingDialog.PromptingOnClickListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {
                Bundle depositBundle = new Bundle();
                depositBundle.putString(AppConfig.ENUM_PAGE_TYPE, "payDeposit");
                UIHelper.startNewActivity(mContext, EnsureMoneyActivity.class, depositBundle);
            }
        });

        promptingDialog.setTitle("操作提醒");
        promptingDialog.setContent("线下邀约需要先缴纳保证金");
        // The cancel slot carries the pay label, matching cancel() starting the payment page,
        // while the confirm slot carries the stay label.
        promptingDialog.setCancelText("去缴纳");
        promptingDialog.setConfirmText("再看看");
        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);
        promptingDialog.show();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, only the picker reference is released.
        super.onBackPressed();

        if (timeSelectorDialog != null) {
            timeSelectorDialog = null;
        }
    }

    /**
     * 获取咨询详情
     *
     * @param serviceType 服务类型
     */
    private void getConsultDetail(String serviceType) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("servantId", servantId);
        jsonObject.addProperty("serviceType", serviceType);

        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.SERVICE_DETAIL, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                try {
                    // A new detail invalidates any chosen quantity and total, since both depend on
                    // its price and minimum, so they are cleared before the new type is shown.
                    consultDetailBean = JsonUtil.parseJson(data, ConsultDetailBean.class);
                    minutesTv.setText("");
                    priceTv.setText("");

                    // typeTv shows the readable name, while typeValueTv holds the server value
                    // later sent as serviceType.
                    typeTv.setText(consultDetailBean.getServiceTypeName());
                    typeValueTv.setText(consultDetailBean.getServiceType());

                    // Builds the money symbol, the formatted price, "/" and the unit. A missing
                    // price leaves just "/" plus the unit, and a missing unit leaves just the
                    // symbol and price.
                    String unitPrice = "";
                    if (!StringUtil.isNull(consultDetailBean.getPrice())) {
                        unitPrice = AppConfig.ENUM_MONEY_SYMBOL + StringUtil.formatPrice(consultDetailBean.getPrice());
                    }
                    if (!StringUtil.isNull(consultDetailBean.getUnit())) {
                        unitPrice = unitPrice + "/" + consultDetailBean.getUnit();
                    }

                    unitPriceTv.setText(unitPrice);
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
}
