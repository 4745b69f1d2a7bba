/*
 * Shows the detail of one service offering and lets the user act on it. onCreate reads servantId,
 * serviceType and the page title from the launch bundle. init then styles the title bar, labels
 * the commit button by service type and posts a detail request. On success the parsed bean is kept
 * in consultDetailBean and its values fill the views. The commit button and the score row both
 * read that shared bean, so they do nothing before it loads, and serviceType decides whether a tap
 * opens the order screen or a private chat.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.bean.ConsultDetailBean;
import com.welrelin.banban.bean.OrderDetailBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.ScoreDialog;
import com.welrelin.banban.utils.IMUtil;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import io.rong.imlib.model.Conversation;

import java.text.DecimalFormat;

/**
 * Acts as the click listener for its own commit button and score row; onClick dispatches on the
 * view id.
 */
public class ConsultDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The activity itself, used as the context for requests, toasts, image loading and navigation.
     */
    private Context mContext = this;
    /**
     * Stays null until the detail request succeeds and parses; every click path checks it before
     * use.
     */
    private ConsultDetailBean consultDetailBean = null;

    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.cd_commit_tv)
    TextView commitTv;
    @BindView(R.id.cd_avator_iv)
    ImageView cdAvatorIv ;
    @BindView(R.id.cd_owner_name_tv)
    TextView cdOwnerNameTv ;
    @BindView(R.id.cd_owner_style_ll)
    LinearLayout cdOwnerStyleLl ;
    @BindView(R.id.cd_name_tv)
    TextView cdNameTv ;
    @BindView(R.id.cd_rating_tv)
    TextView cdRatingTv ;
    @BindView(R.id.cd_owner_type_tv)
    TextView ownerTypeTv ;
    @BindView(R.id.cd_price_tv)
    TextView cdPriceTv ;
    @BindView(R.id.cd_description_tv)
    TextView cdDescriptionTv ;
    @BindView(R.id.cd_attention_tv)
    TextView cdAttentionTv ;
    @BindView(R.id.cd_score_rl)
    RelativeLayout cdScoreRl ;
    @BindView(R.id.cd_score_rb)
    RatingBar cdScoreRb;
    @BindView(R.id.cd_sold_amount_tv)
    TextView cdSoldAmountTv;

    /**
     * Filled from the launch bundle in onCreate and otherwise left null; these values go into the
     * detail request and steer both the button label and the click action.
     */
    private String servantId ;
    private String serviceType;
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_detail);
        ButterKnife.bind(this);

        // The values come from a nested bundle stored under "bun_key", not from the intent's own
        // extras; without that bundle all three fields stay null.
        Bundle bundle = getIntent().getBundleExtra("bun_key");
        if(bundle != null){
            if(!StringUtil.isNull(bundle.getString("servantId"))){
                servantId = bundle.getString("servantId");
            }
            if(!StringUtil.isNull(bundle.getString("serviceType"))){
                serviceType = bundle.getString("serviceType");
            }
            if(!StringUtil.isNull(bundle.getString(AppConfig.ENUM_PAGE_TYPE_TITLE))) {
                pageTitle = bundle.getString(AppConfig.ENUM_PAGE_TYPE_TITLE);
            }
        }

        // Order matters: ButterKnife.bind must populate the view fields, and the bundle must be
        // read, before init uses both.
        init();
        setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void init() {
        setTranslucentStatus(AppConfig.ENUM_TRUE);

        // 设置返回键关闭当前页面
        setBackFinishActivity();
        // 标题栏背景
        titleLl.setBackgroundResource(R.color.white);
        // 标题栏左侧返回图标
        titleLeftIv.setImageResource(R.mipmap.icon_back_black);
        // 设置页面标题字体颜色
        setTitleTextTextColor(Color.rgb(0x00,0x00,0x00));
        // 设置页面标题
        setPageTitle(pageTitle);

        // A switch on a null String throws NullPointerException, so null is mapped to an empty
        // string; any type other than the three listed leaves the button with its layout text.
        switch (serviceType != null ? serviceType : "") {
            case "consult":
                commitTv.setText("立即咨询");
                break;
            case "accompany":
            case "guide":
                commitTv.setText("先去沟通");
                break;
        }

        // The views keep their layout content until onSuccess fills them from the response.
        getConsultDetail();

    }

    // 获取服务详情
    private void getConsultDetail() {
        // The request body carries the two launch values; under Gson a null value is stored as a
        // JSON null.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("servantId", servantId);
        jsonObject.addProperty("serviceType", serviceType);
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.SERVICE_DETAIL, jsonObject,
                new ApiHanlder() {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                        try{
                            // Parsing and view filling share one try block, so an exception from
                            // either is only printed and the views not yet filled keep their
                            // previous content.
                            consultDetailBean = JsonUtil.parseJson( data, ConsultDetailBean.class);
                            if(consultDetailBean!=null) {
                                // 设置服务详情
                                setConsultDetail(consultDetailBean);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onSuccessEmpty(String code, String message){
                    }
                    @Override
                    public void onFail(String code, String message){
                        // On failure the server message is shown as a toast and the screen is
                        // closed, since there is no detail to display.
                        ToastUtil.showToast(mContext, message);
                        finish();
                    }
                });
    }

    @Override
    protected void setListener() {
        // 点击事件
        commitTv.setOnClickListener(this);
        // Only these two views are wired to onClick here.
        cdScoreRl.setOnClickListener(this);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // Guards against a null view before reading its id.
        if(v==null){
            return;
        }
        switch (v.getId()) {
            case R.id.cd_commit_tv:
                // Uses the same null-to-empty mapping as init, so the button label and the action
                // always agree for a given serviceType.
                switch (serviceType != null ? serviceType : "") {
                    case "consult":
                        goToSubmitOrder();
                        break;
                    case "accompany":
                    case "guide":
                        if(consultDetailBean!=null) {
                            // The chat partner id is servantId from the launch bundle and the
                            // title is the loaded nickname; taps before the detail loads are
                            // ignored.
                            IMUtil.startConversation(mContext, Conversation.ConversationType.PRIVATE, servantId, consultDetailBean.getNickname());
                        }
                        break;
                }
                break;
            case R.id.cd_score_rl:
                showScoreDialog();
                break;
            default:
                break;
        }
    }

    private void showScoreDialog() {
        // Does nothing until a detail with score data has been loaded.
        if(consultDetailBean==null || consultDetailBean.getScoreDetail()==null){
            return;
        }
        // The dialog is built from the loaded score detail each time the row is tapped.
        ScoreDialog scoreDialog = new ScoreDialog(mContext, consultDetailBean.getScoreDetail(), new ScoreDialog.ScoreOnClickListener() {
            @Override
            public void confirm() {

            }
        });
        scoreDialog.show();
    }

    private void goToSubmitOrder() {
        // 详情尚未加载时不下单
        if(consultDetailBean==null){
            return;
        }
        Bundle bundle = new Bundle();
        OrderDetailBean orderDetailBean = new OrderDetailBean();

        orderDetailBean.setServantId(servantId);
        orderDetailBean.setIcon(consultDetailBean.getIcon());
        orderDetailBean.setNickname(consultDetailBean.getNickname());
        orderDetailBean.setScore(consultDetailBean.getScore()+"");
        orderDetailBean.setServiceType(consultDetailBean.getServiceType());
        orderDetailBean.setServiceTypeDes(consultDetailBean.getServiceTypeName());
        orderDetailBean.setUnit(consultDetailBean.getUnit());
        // unitMinutes is one session's length; minutes is that length times the minimum quantity.
        orderDetailBean.setUnitMinutes(consultDetailBean.getMinutes());
        // Example: with minutes "30" and minLimit "2", this stores "60". Both strings must hold
        // whole numbers, or parseInt throws NumberFormatException and no order screen opens.
        orderDetailBean.setMinutes(Integer.parseInt(consultDetailBean.getMinutes()) * Integer.parseInt(consultDetailBean.getMinLimit()) + "");
        orderDetailBean.setUnitPrice(consultDetailBean.getPrice());
        orderDetailBean.setStyle(consultDetailBean.getStyle());

        // The payable price is the unit price times the minimum quantity; for example, price
        // "18.75" and minLimit "2" give 37.5.
        Double orderPayablePrice = Double.parseDouble(consultDetailBean.getPrice())*Integer.parseInt(consultDetailBean.getMinLimit());
        // "0.##" keeps at most two decimals and a leading zero: 37.5 becomes "37.5", 0.5
        // becomes "0.5", and 40.0 becomes "40".
        DecimalFormat df = new DecimalFormat("0.##");
        String str = df.format(orderPayablePrice);
        orderDetailBean.setOrderPayablePrice(str);
        // The order starts at the minimum quantity, matching the minutes and the payable price
        // computed above.
        orderDetailBean.setQuantity(consultDetailBean.getMinLimit());
        bundle.putSerializable("orderDetailBean", orderDetailBean);
        bundle.putString(AppConfig.ENUM_PAGE_TYPE, "orderCreate");
        // SubmitOrderActivity receives the bean under "orderDetailBean" and the page type
        // "orderCreate" in the same bundle.
        UIHelper.startNewActivity(mContext, SubmitOrderActivity.class, bundle);
    }

    // 设置服务详情
    private void setConsultDetail(ConsultDetailBean consultDetailBean) {
        // 图片
        if(consultDetailBean.getIcon()!=null){
            // A null icon skips the image load and shows the default avatar directly.
            ApiClient.loadCircleImage(mContext, cdAvatorIv, consultDetailBean.getIcon(), R.mipmap.icon_default_avator);
        } else {
            cdAvatorIv.setImageResource(R.mipmap.icon_default_avator);
        }

        cdOwnerNameTv.setText(!StringUtil.isNull(consultDetailBean.getNickname())?consultDetailBean.getNickname():"");

        setOwnerNameStyle(consultDetailBean);

        // The score is first turned into text so StringUtil.isNull can check it; the shown value
        // is the label prefix followed by StringUtil.formatStr1 of the score.
        cdRatingTv.setText(!StringUtil.isNull(consultDetailBean.getScore()+"")?"好评度"+StringUtil.formatStr1(consultDetailBean.getScore()):"");

        String ownerTypeStr = "";
        // Labels follow a fixed order, consult then accompany then guide, whatever the order of
        // serviceProvided, and are joined by single spaces. For example, ["guide","consult"] gives
        // the consult label, a space, then the guide label.
        if (consultDetailBean.getServiceProvided() != null && consultDetailBean.getServiceProvided().size() > 0) {
            if (consultDetailBean.getServiceProvided().contains("consult")) {
                ownerTypeStr += "在线咨询达人";
            }

            if (consultDetailBean.getServiceProvided().contains("accompany")) {
                if(!StringUtil.isNull(ownerTypeStr)){
                    ownerTypeStr += " 同购达人";
                } else {
                    ownerTypeStr += "同购达人";
                }
            }

            if (consultDetailBean.getServiceProvided().contains("guide")) {
                if(!StringUtil.isNull(ownerTypeStr)){
                    ownerTypeStr += " 陪购达人";
                } else {
                    ownerTypeStr += "陪购达人";
                }
            }
            // The text is set only for a non-empty list; otherwise ownerTypeTv keeps whatever text
            // it already had.
            ownerTypeTv.setText(ownerTypeStr);
        }

        cdNameTv.setText(!StringUtil.isNull(consultDetailBean.getServiceTypeName())?consultDetailBean.getServiceTypeName():"");
        cdPriceTv.setText(!StringUtil.isNull(consultDetailBean.getPrice())?AppConfig.ENUM_MONEY_SYMBOL+StringUtil.formatPrice(consultDetailBean.getPrice())+"/"+consultDetailBean.getUnit():"");
        cdDescriptionTv.setText(!StringUtil.isNull(consultDetailBean.getDescription())?consultDetailBean.getDescription():"");
        cdAttentionTv.setText(!StringUtil.isNull(consultDetailBean.getAttention())?consultDetailBean.getAttention():"");
        cdSoldAmountTv.setText(!StringUtil.isNull(consultDetailBean.getSoldAmount())?"已售"+consultDetailBean.getSoldAmount()+"件":"");
        // The rating bar takes a float, so the score goes through StringUtil.formatStr and
        // Float.parseFloat; a result that is not a number throws, and onSuccess catches the
        // exception.
        cdScoreRb.setRating(Float.parseFloat(StringUtil.formatStr(consultDetailBean.getScore())));



    }

    // 设置头衔风格
    private void setOwnerNameStyle(ConsultDetailBean consultDetailBean) {
        // The container is cleared first so that filling the detail again does not append a second
        // set of tags.
        cdOwnerStyleLl.removeAllViews();
        if (consultDetailBean.getStyle() != null && consultDetailBean.getStyle().size() > 0) {
            // Inflates one tag per style entry, in list order, each showing that entry's name.
            for (int i = 0; i < consultDetailBean.getStyle().size(); i++) {
                CommonEnumBean commonEnumBean = consultDetailBean.getStyle().get(i);
                View v = View.inflate(this, R.layout.item_business_circle_style, null);
                TextView tv = (TextView) v.findViewById(R.id.tv);
                tv.setText(commonEnumBean.getName());
                cdOwnerStyleLl.addView(v);
            }
        }
    }

    /**
     * Page holder for the banner library's image carousel. createView inflates one page and keeps
     * its image view; onBind then loads that page's image string into it.
     */
    public class BannerViewData implements MZViewHolder<String> {
        private ImageView mImageView;
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_booth_banner_roll_view, null);
            // Kept in a field so onBind, which runs after createView, can load into it.
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            ApiClient.loadOriginalImage(context, mImageView, data, R.drawable.icon_default);
        }
    }
}
