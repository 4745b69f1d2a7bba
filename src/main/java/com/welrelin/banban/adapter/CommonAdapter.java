/*
 * Binds one list screen. An adapter is built for a single ITME_TYPE row kind, uses the same layout
 * and view holder for every item in its list, and wires each row's taps either to navigation or to
 * server calls. setDataList copies the caller's beans into dataList. getItemViewType returns the
 * fixed kind for every position, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder dispatches by holder class to a set method that casts the item at that position
 * to the bean it expects. The like, follow and delete handlers send requests through
 * ApiClient.sendRequest; on success they change the beans in dataList and call
 * notifyDataSetChanged so the rows rebind from the new values. pageType turns parts of some rows
 * on or off, and order actions that succeed ask the hosting CommonActivity to reload its list.
 */
package com.welrelin.banban.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.activity.CommentActivity;
import com.welrelin.banban.activity.CommonActivity;
import com.welrelin.banban.activity.ExtendServiceActivity;
import com.welrelin.banban.activity.PersonalDataActivity;
import com.welrelin.banban.activity.ReportActivity;
import com.welrelin.banban.activity.SeekHelpDetailActivty;
import com.welrelin.banban.activity.SubmitOrderActivity;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.CollocationBean;
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.bean.CustomerBean;
import com.welrelin.banban.bean.OrderBean;
import com.welrelin.banban.bean.OrderCommentPageInfoBean;
import com.welrelin.banban.bean.OrderDetailBean;
import com.welrelin.banban.bean.PushMessageBean;
import com.welrelin.banban.bean.QueryCollocationBean;
import com.welrelin.banban.bean.SeekHelpDetailBean;
import com.welrelin.banban.bean.WalletFlowBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.ImageShowDialog;
import com.welrelin.banban.dialog.PromptingDialog;
import com.welrelin.banban.dialog.PromptingEditDialog;
import com.welrelin.banban.utils.IMUtil;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.OrderOperateUtil;
import com.welrelin.banban.utils.ResUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多种类型公用适配器
 *
 */

public class CommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the rows. setDataList refills it, deleteMessage removes from it,
     * and the like and follow callbacks change the beans inside it in place. Every element must be
     * the bean class that the current itemType's set method casts to, or binding throws
     * ClassCastException.
     */
    private List<Object> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private CommonAdapterCallBack commonAdapterCallBack;
    /**
     * Fixed for the adapter's whole life. Its ordinal is the view type of every position, so one
     * adapter never mixes row layouts.
     */
    private ITME_TYPE itemType;
    /**
     * Compared against literal names in the bind methods: "Shoppingnear" shows distance,
     * "MyCircle" shows follow buttons and hides activity time, and "MyCollocation" hides the
     * follow button. Any other value keeps the default branch of each check.
     */
    private String pageType;

    /**
     * Each constant's ordinal() is used as the RecyclerView view type. getItemViewType and
     * onCreateViewHolder both read ordinals, so reordering constants stays consistent. A new
     * constant needs its own branch in onCreateViewHolder, or that method returns null for it.
     */
    public enum ITME_TYPE {
        ITME_TYPE_MY_COLLOCATION, // 我的搭配
        ITME_TYPE_MY_CIRCLE, // 我的圈子
        ITME_TYPE_HISTORY_ORDER, // 历史订单
        ITME_TYPE_DISCOUNT_CARD, // 折扣卡项
        ITME_TYPE_DRESS, // 搭配
        ITME_TYPE_SHOPPINGFOOTPRINT, // 逛逛足迹
        ITME_TYPE_DRESS_SKILLS, // 穿搭技能亮点搭配
        ITME_TYPE_DRESS_COMMON, // 穿搭技能普通搭配
        ITME_TYPE_DRESS_DOCTOR_ANSWER, // 穿搭技能穿搭医生回答
        ITME_TYPE_SEEK_HELP_DETAIL, // 求助详情
        ITME_TYPE_SYSTEM_NOTICE, // 系统通知
        ITME_TYPE_ORDER_MESSAGE, // 订单消息
        ITME_TYPE_ASSETSREPORT, // 资产报表
        ITME_TYPE_EXTRACT_RECORD, // 提现记录
    }

    /**
     * Full constructor. The inflater comes from the given context, which is also used for
     * resources, dialogs, toasts and starting activities. orderUserAction later casts this same
     * context to CommonActivity.
     */
    public CommonAdapter(Context context, String pageType, CommonAdapterCallBack commonAdapterCallBack, ITME_TYPE itemType) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.pageType = pageType;
        this.commonAdapterCallBack = commonAdapterCallBack;
        this.itemType = itemType;
    }

    /**
     * This constructor creates the inflater that onCreateViewHolder uses to build every row.
     */
    public CommonAdapter(Context context, String pageType, ITME_TYPE itemType) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.pageType = pageType;
        // Unlike the four-argument constructor, this one leaves commonAdapterCallBack null.
        this.itemType = itemType;
    }

    /**
     * Replaces the contents instead of keeping the caller's list, so later changes the caller
     * makes to its own list do not reach the adapter until it calls this again. A null argument
     * makes addAll throw NullPointerException after the old rows have already been cleared.
     */
    public void setDataList(List<?> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        // A full refresh is used because the whole content may have changed; every visible row
        // rebinds through onBindViewHolder.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Same value for every position, so the RecyclerView creates and recycles only one holder
        // class per adapter.
        return itemType.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // MY_COLLOCATION and MY_CIRCLE share item_my_collocation and MyCollocationViewHolder;
        // setCollocationInfo tells them apart only through pageType.
        if (viewType == ITME_TYPE.ITME_TYPE_MY_COLLOCATION.ordinal() || viewType == ITME_TYPE.ITME_TYPE_MY_CIRCLE.ordinal()) {
            return new MyCollocationViewHolder(inflater.inflate(R.layout.item_my_collocation, parent, false));
        } else if (viewType == ITME_TYPE.ITME_TYPE_DRESS_DOCTOR_ANSWER.ordinal()) {
            return new DoctorAnswerViewHolder(inflater.inflate(R.layout.item_doctor_answer, parent, false));
        } else if (viewType == ITME_TYPE.ITME_TYPE_HISTORY_ORDER.ordinal()) {
            return new HistoryOrderViewHolder(inflater.inflate(R.layout.item_history_order, parent, false));
        } else if (viewType == ITME_TYPE.ITME_TYPE_DISCOUNT_CARD.ordinal()) {
            return new DiscountCardViewHolder(inflater.inflate(R.layout.item_discount_card, parent, false));
        } else if (viewType == ITME_TYPE.ITME_TYPE_DRESS.ordinal()) {
            return new DressViewHolder(inflater.inflate(R.layout.item_dress_fragment, parent, false));
        } else if (viewType == ITME_TYPE.ITME_TYPE_SHOPPINGFOOTPRINT.ordinal()) {
            return new ShoppingFootprintViewHolder(inflater.inflate(R.layout.item_shopping_footprint, parent, false));
        } else if (viewType == ITME_TYPE.ITME_TYPE_DRESS_SKILLS.ordinal()) {
            return new DressSkillsViewHolder(inflater.inflate(R.layout.item_dress_skills, parent, false));
        } else if (viewType == ITME_TYPE.ITME_TYPE_DRESS_COMMON.ordinal()) {
            return new DressCommonViewHolder(inflater.inflate(R.layout.item_dress_common, parent, false));
        } else if (viewType == ITME_TYPE.ITME_TYPE_SEEK_HELP_DETAIL.ordinal()) {
            return new SeekHelpDetailViewHolder(inflater.inflate(R.layout.item_seek_help_detail, parent, false));
        } else if (viewType == ITME_TYPE.ITME_TYPE_SYSTEM_NOTICE.ordinal()) {
            return new SystemNoticeViewHolder(inflater.inflate(R.layout.item_system_notice, parent, false));
        } else if (viewType == ITME_TYPE.ITME_TYPE_ORDER_MESSAGE.ordinal()) {
            return new OrderMessageViewHolder(inflater.inflate(R.layout.item_order_message, parent, false));
        } else if (viewType == ITME_TYPE.ITME_TYPE_ASSETSREPORT.ordinal()) {
            return new AssetsReportViewHolder(inflater.inflate(R.layout.item_assets_report, parent, false));
        } else if (viewType == ITME_TYPE.ITME_TYPE_EXTRACT_RECORD.ordinal()) {
            return new ExtractRecordViewHolder(inflater.inflate(R.layout.item_extract_record_child, parent, false));
        } else {
            // Reached only for an ordinal with no branch above. Each current constant has one.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch goes by the holder's runtime class, not by viewType. Two enum kinds that share
        // a holder therefore share a bind method.
        if (holder instanceof MyCollocationViewHolder) {
            setCollocationInfo((MyCollocationViewHolder) holder, position);
        } else if (holder instanceof DoctorAnswerViewHolder) {
            setDoctorAnswerInfo((DoctorAnswerViewHolder) holder, position);
        } else if (holder instanceof HistoryOrderViewHolder) {
            setOrderInfo((HistoryOrderViewHolder) holder, position);
        } else if (holder instanceof DiscountCardViewHolder) {
            ((DiscountCardViewHolder) holder).dcContainer.removeAllViews();
            // 折扣卡模拟数据
            for (int i = 0; i < 5; i++) {
                // The container is emptied first because a recycled holder still holds the
                // children added in its last bind. This branch then adds exactly five copies of
                // item_discount_card_child without reading dataList, so every discount-card row
                // looks the same whatever its position.
                ViewGroup goodsView = (ViewGroup) ResUtil.getView(mContext, R.layout.item_discount_card_child);
                ((DiscountCardViewHolder) holder).dcContainer.addView(goodsView);
            }
        } else if (holder instanceof DressViewHolder) {
            setDressInfo((DressViewHolder) holder, position);
        } else if (holder instanceof ShoppingFootprintViewHolder) {
            setShoppingFootPrint((ShoppingFootprintViewHolder) holder, position);
        } else if (holder instanceof DressSkillsViewHolder) {
            setDressSkills((DressSkillsViewHolder) holder, position);
        } else if (holder instanceof DressCommonViewHolder) {
            setDressCommon((DressCommonViewHolder) holder, position);
        } else if (holder instanceof SeekHelpDetailViewHolder) {
            setSeekHelpDetail((SeekHelpDetailViewHolder) holder, position);
        } else if (holder instanceof SystemNoticeViewHolder) {
            setSystemNotice((SystemNoticeViewHolder) holder, position);
        } else if (holder instanceof OrderMessageViewHolder) {
            setOrderMessage((OrderMessageViewHolder) holder, position);
        } else if (holder instanceof AssetsReportViewHolder) {
            setAssetsReport((AssetsReportViewHolder) holder, position);
        } else if (holder instanceof ExtractRecordViewHolder) {
            setExtractRecord((ExtractRecordViewHolder) holder, position);
        }
    }

    /**
     * Binds a withdrawal-record row from a WalletFlowBean. Nothing is bound when the list holds
     * null at this position.
     */
    private void setExtractRecord(ExtractRecordViewHolder holder, int position) {
        WalletFlowBean walletFlowBean = (WalletFlowBean) dataList.get(position);
        if (walletFlowBean != null) {
            // The amount always gets a leading "+" and passes through formatPrice1; an empty
            // amount leaves the field blank instead of showing a lone "+".
            holder.amountTv.setText(!StringUtil.isNull(walletFlowBean.getAmount()) ? "+" + StringUtil.formatPrice1(walletFlowBean.getAmount()) : "");
            holder.timeTv.setText(!StringUtil.isNull(walletFlowBean.getCreateTime()) ? walletFlowBean.getCreateTime() : "");
            // The title prefers the verify-status description. The source-type description is used
            // only when the verify-status one is empty.
            if (!StringUtil.isNull(walletFlowBean.getVerifyStatusDes())) {
                holder.titleTv.setText(walletFlowBean.getVerifyStatusDes());
            } else if (!StringUtil.isNull(walletFlowBean.getSourceTypeDes())) {
                holder.titleTv.setText(walletFlowBean.getSourceTypeDes());
            }
        }
    }

    /**
     * Binds an asset-report row from a WalletFlowBean, with the same "+" amount and time handling
     * as setExtractRecord but a different title rule.
     */
    private void setAssetsReport(AssetsReportViewHolder holder, int position) {
        WalletFlowBean walletFlowBean = (WalletFlowBean) dataList.get(position);
        if (walletFlowBean != null) {
            holder.amountTv.setText(!StringUtil.isNull(walletFlowBean.getAmount()) ? "+" + StringUtil.formatPrice1(walletFlowBean.getAmount()) : "");
            holder.timeTv.setText(!StringUtil.isNull(walletFlowBean.getCreateTime()) ? walletFlowBean.getCreateTime() : "");
            String title = "";
            // The title joins source description and order number with no separator: "Refund" and
            // "SN001" give "RefundSN001". With only an order number and no source description, the
            // title stays empty.
            if (!StringUtil.isNull(walletFlowBean.getSourceTypeDes())) {
                if (!StringUtil.isNull(walletFlowBean.getOrderSn())) {
                    title = walletFlowBean.getSourceTypeDes() + walletFlowBean.getOrderSn();
                } else {
                    title = walletFlowBean.getSourceTypeDes();
                }
            }

            holder.titleTv.setText(title);
        }
    }

    /**
     * Binds an order-notification row from a PushMessageBean. The order fields all come from its
     * nested OrderDetailBean (getExtraInfo). When that is null, only time and title are set.
     */
    private void setOrderMessage(OrderMessageViewHolder holder, final int position) {
        final PushMessageBean pushMessageBean = (PushMessageBean) dataList.get(position);

        // A tap opens the order detail only when the extra info exists, but it marks the message
        // read in either case.
        holder.omLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pushMessageBean.getExtraInfo() != null) {
                    UIHelper.startOrderDetailActivity(mContext, pushMessageBean.getExtraInfo().getOrderId());
                }
                updateMessageReadStatus(pushMessageBean);
            }
        });
        holder.omLl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                createDelDialog(pushMessageBean);
                // Returning false reports the long press as unhandled, so Android may also deliver
                // the normal click when the finger lifts, which opens the order and marks it read
                // after the delete dialog appears.
                return false;
            }
        });

        holder.timeTv.setText(!StringUtil.isNull(pushMessageBean.getCreateTime()) ? pushMessageBean.getCreateTime() : "");
        holder.titleTv.setText(!StringUtil.isNull(pushMessageBean.getTitle()) ? pushMessageBean.getTitle() : "");
        if(pushMessageBean.getExtraInfo() != null) {
            OrderDetailBean orderDetailBean = pushMessageBean.getExtraInfo();
            if(!StringUtil.isNull(orderDetailBean.getIcon())) {
                // Circle-cropped avatar from the order's icon, with the default avatar as
                // placeholder; an empty icon URL sets the default directly instead of starting a
                // load.
                ApiClient.loadCircleImage(mContext, holder.iconIv, orderDetailBean.getIcon(), R.mipmap.icon_default_avator);
            } else {
                holder.iconIv.setImageResource(R.mipmap.icon_default_avator);
            }
            holder.nameTv.setText(!StringUtil.isNull(orderDetailBean.getNickname()) ? orderDetailBean.getNickname() : "");
            holder.typeTv.setText(!StringUtil.isNull(orderDetailBean.getServiceTypeDes()) ? orderDetailBean.getServiceTypeDes() : "");
            holder.appointmentTimeTv.setText(!StringUtil.isNull(orderDetailBean.getAppointmentTime()) ? orderDetailBean.getAppointmentTime() : "");
            int minute = 0;
            // Duration depends on the service type. For "consult" the raw value is shown as
            // minutes. Otherwise the minutes are integer-divided by 60 and shown as hours, so
            // "150" shows 2小时 and "30" shows 0小时.
            if("consult".equals(orderDetailBean.getServiceType())) {
                holder.minutesTv.setText(orderDetailBean.getMinutes() + "分钟");
            } else {
                if(!StringUtil.isNull(orderDetailBean.getMinutes())) {
                    // parseInt throws NumberFormatException if the minutes string holds anything
                    // but an integer.
                    minute = Integer.parseInt(orderDetailBean.getMinutes()) / 60;
                }
                holder.minutesTv.setText(minute + "小时");
            }
            // The price goes through StringUtil.formatPrice and gets a "元" suffix. An empty price
            // leaves the field blank.
            holder.priceTv.setText(!StringUtil.isNull(orderDetailBean.getOrderPayablePrice()) ? StringUtil.formatPrice(orderDetailBean.getOrderPayablePrice()) + "元" : "");
            holder.addressTv.setText(!StringUtil.isNull(orderDetailBean.getServiceAddress()) ? orderDetailBean.getServiceAddress() : "");
            holder.remarkTv.setText(!StringUtil.isNull(orderDetailBean.getBuyerRemark()) ? orderDetailBean.getBuyerRemark() : "");
        }
    }

    /**
     * Binds a system-notice row. The tap and long-press handling follow the same pattern as
     * setOrderMessage, except for where a tap navigates.
     */
    private void setSystemNotice(SystemNoticeViewHolder holder, final int position) {
        final PushMessageBean pushMessageBean = (PushMessageBean) dataList.get(position);

        holder.snLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap navigates only for the two collocation-comment message subclasses whose
                // relate value contains "_". The part before the first "_" is taken as the
                // collocation id, so "123_456" opens DRESSCOLLOCATION_DETAIL + "123". getRelate()
                // is read only when the subclass matches, because of the short-circuit &&.
                if((AppConfig.ENUM_MESSAGE_TYPE_DRESSCOLLOCATIONCOMMENT.equals(pushMessageBean.getSubClassification()) || AppConfig.ENUM_MESSAGE_TYPE_DRESSCOLLOCATIONCOMMENTREPLY.equals(pushMessageBean.getSubClassification())) && pushMessageBean.getRelate().contains("_")) {
                    UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_DETAIL + pushMessageBean.getRelate().split("_")[0]);
                }

                updateMessageReadStatus(pushMessageBean);
            }
        });
        holder.snLl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                createDelDialog(pushMessageBean);
                return false;
            }
        });

        holder.timeTv.setText(!StringUtil.isNull(pushMessageBean.getCreateTime()) ? pushMessageBean.getCreateTime() : "");
        holder.titleTv.setText(!StringUtil.isNull(pushMessageBean.getTitle()) ? pushMessageBean.getTitle() : "");
        holder.contentTv.setText(!StringUtil.isNull(pushMessageBean.getBody()) ? pushMessageBean.getBody() : "");
    }

    /**
     * Asks for confirmation before deleting a notice; only confirm triggers deleteMessage, and
     * cancel does nothing.
     */
    private void createDelDialog(final PushMessageBean pushMessageBean) {
        PromptingDialog promptingDialog = new PromptingDialog(mContext, new PromptingDialog.PromptingOnClickListener() {
            @Override
            public void confirm() {
                deleteMessage(pushMessageBean);
            }

            @Override
            public void cancel() {
            }
        });
        promptingDialog.setContent("你确定要删除吗？");
        promptingDialog.setTitle("删除提醒");
        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);
        promptingDialog.show();
    }

    /**
     * Deletes one push message on the server, with the message id appended to PUSHMESSAGE_DELETE
     * and an empty JSON body.
     */
    private void deleteMessage(final PushMessageBean pushMessageBean) {
        JsonObject body = new JsonObject();

        ApiClient.sendRequest(false, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.PUSHMESSAGE_DELETE + pushMessageBean.getId(), body, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);
                // List.remove(Object) drops the first element equal to this bean, the same object
                // captured when the row was bound. The list is then refreshed in full, since
                // positions after it shift.
                dataList.remove(pushMessageBean);
                notifyDataSetChanged();
            }

            // A success reply with no data neither shows a toast nor removes the row.
            @Override
            public void onSuccessEmpty(String code, String message) {

            }

            @Override
            public void onFail(String code, String message) {
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    /**
     * Marks a message read on the server, but only when its isRead field equals ENUM_VALUE_NO.
     */
    private void updateMessageReadStatus(PushMessageBean pushMessageBean) {
        if(AppConfig.ENUM_VALUE_NO.equals(pushMessageBean.getIsRead())) {
            JsonObject body = new JsonObject();

            // The callbacks do nothing and the bean's isRead is not changed locally, so each tap
            // on a message still flagged unread sends this request again.
            ApiClient.sendRequest(false, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.PUSHMESSAGE_READ + pushMessageBean.getId(), body, new ApiHanlder() {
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
    }

    /**
     * Binds one answer in a help-request detail list from a SeekHelpDetailBean. The answer text
     * goes into titleTv.
     */
    private void setSeekHelpDetail(SeekHelpDetailViewHolder holder, int position) {
        final SeekHelpDetailBean seekHelpDetailBean = (SeekHelpDetailBean) dataList.get(position);
        if(!StringUtil.isNull(seekHelpDetailBean.getOwnerIcon())) {
            ApiClient.loadCircleImage(mContext, holder.ownerIv, seekHelpDetailBean.getOwnerIcon(), R.mipmap.icon_default_avator);
        } else {
            holder.ownerIv.setImageResource(R.mipmap.icon_default_avator);
        }
        holder.ownerNameTv.setText(!StringUtil.isNull(seekHelpDetailBean.getOwnerName()) ? seekHelpDetailBean.getOwnerName() : "");
        holder.timeTv.setText(!StringUtil.isNull(seekHelpDetailBean.getCreateTime()) ? seekHelpDetailBean.getCreateTime() : "");
        holder.titleTv.setText(!StringUtil.isNull(seekHelpDetailBean.getAnswer()) ? seekHelpDetailBean.getAnswer() : "");
        // Concatenating with "" turns the like count into text, so a count of 7 shows "7". The
        // result is never an empty string, so the fallback branch does not fire for a number.
        holder.likesTv.setText(!StringUtil.isNull(seekHelpDetailBean.getLikes() + "") ? seekHelpDetailBean.getLikes() + "" : "");
        if (AppConfig.ENUM_VALUE_YES.equals(seekHelpDetailBean.getIsCurrentUserLike())) {
            holder.likesIv.setImageResource(R.mipmap.icon_give_like_selected);
        } else {
            holder.likesIv.setImageResource(R.mipmap.icon_give_like);
        }
        // Uses the SeekHelpDetailBean overload of likeOrDislike, which calls the help-answer like
        // endpoints and updates this row's icon and count.
        holder.likesIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeOrDislike(seekHelpDetailBean, holder.likesIv, holder.likesTv);
            }
        });
    }

    /**
     * Binds a common collocation card from a CollocationBean: the picture and the title both open
     * the collocation's web detail page, and the like icon toggles the user's like.
     */
    private void setDressCommon(DressCommonViewHolder holder, final int position) {
        final CollocationBean collocationBean = (CollocationBean) dataList.get(position);
        // 点击图片
        holder.picIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_DETAIL + collocationBean.getId());
            }
        });
        holder.titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_DETAIL + collocationBean.getId());
            }
        });

        // 图片
        if (collocationBean.getDetail() != null && collocationBean.getDetail().size() > 0) {
            // The cast requires picIv's parent to be a LinearLayout; any other parent type makes
            // it throw ClassCastException. The view is sized to the first image's width and height
            // as given by the bean, before the bitmap arrives.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.picIv.getLayoutParams();
            final CollocationBean.ImageBean imageBean = collocationBean.getDetail().get(0);
            params.width = imageBean.getImageWidth();
            params.height = imageBean.getImageHeight();
            holder.picIv.setLayoutParams(params);

            if (!StringUtil.isNull(imageBean.getImageUrl())) {
                // 先给ImageView设置一个tag,保证异步加载图片时不会乱序
                holder.picIv.setTag(imageBean.getImageUrl());
                // The request asks the image server for a copy resized to the image's own width
                // and converted to webp. For width 300 the suffix becomes
                // "?x-oss-process=image/resize,w_300,limit_0/format,webp".
                ApiClient.loadOriginalImage(mContext, imageBean.getImageUrl() + "?x-oss-process=image/resize,w_" + imageBean.getImageWidth() + ",limit_0/format,webp", new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The bitmap is applied only if the view's tag still equals this URL. When
                        // the holder has meanwhile been rebound to a different item, the late
                        // result is dropped instead of showing the wrong picture.
                        if (imageBean.getImageUrl().equals(holder.picIv.getTag())) {
                            holder.picIv.setImageBitmap(resource);
                        }
                    }
                });
            } else {
                holder.picIv.setImageResource(R.drawable.icon_default);
            }
        }

        holder.titleTv.setText(!StringUtil.isNull(collocationBean.getTitle()) ? collocationBean.getTitle() : "");
        holder.timeTv.setText(!StringUtil.isNull(collocationBean.getCreateTime()) ? collocationBean.getCreateTime() : "");
        holder.likesTv.setText(!StringUtil.isNull(collocationBean.getLikes() + "") ? collocationBean.getLikes() + "" : "");
        // This row type uses the icon_like and icon_like_no pair. The likeOrDislike callback below
        // switches between the same two images.
        if (AppConfig.ENUM_VALUE_YES.equals(collocationBean.getIsCurrentUserLike())) {
            holder.likesIv.setImageResource(R.mipmap.icon_like);
        } else {
            holder.likesIv.setImageResource(R.mipmap.icon_like_no);
        }
        holder.likesIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeOrDislike(collocationBean, holder.likesIv, holder.likesTv);
            }
        });

    }

    /**
     * Binds a highlighted collocation tile: a tap anywhere on the row opens the web detail page,
     * and only the first detail image and the title are shown.
     */
    private void setDressSkills(DressSkillsViewHolder holder, int position) {
        final CollocationBean collocationBean = (CollocationBean) dataList.get(position);
        holder.dressSkillsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_DETAIL + collocationBean.getId());
            }
        });
        if (collocationBean.getDetail() != null && collocationBean.getDetail().size() > 0) {
            if (!StringUtil.isNull(collocationBean.getDetail().get(0).getImageUrl())) {
                // The THUM_RULE_90 suffix is added to the first image URL to request a thumbnail.
                // A missing detail list or an empty URL shows icon_default.
                ApiClient.loadOriginalImage(mContext, holder.avatorIv, collocationBean.getDetail().get(0).getImageUrl() + AppConfig.THUM_RULE_90, R.drawable.icon_default);
            } else {
                holder.avatorIv.setImageResource(R.drawable.icon_default);
            }
        } else {
            holder.avatorIv.setImageResource(R.drawable.icon_default);
        }

        holder.titleTv.setText(!StringUtil.isNull(collocationBean.getTitle()) ? collocationBean.getTitle() : "");
    }

    /**
     * Binds a user row from a CustomerBean for the footprint, nearby and circle pages. pageType
     * decides whether distance, follow button or activity time are shown.
     */
    private void setShoppingFootPrint(ShoppingFootprintViewHolder holder, final int position) {
        final CustomerBean customerBean = (CustomerBean) dataList.get(position);
        if (!StringUtil.isNull(customerBean.getIcon())) {
            ApiClient.loadCircleImage(mContext, holder.avatorIv, customerBean.getIcon(), R.mipmap.icon_default_avator);
        } else {
            holder.avatorIv.setImageResource(R.mipmap.icon_default_avator);
        }

        holder.sfLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads dataList.get(position) when the tap happens, not the bean
                // captured at bind time. It passes that user's id and nickname as a
                // QueryCollocationBean under "queryCollocationBean" to PersonalDataActivity.
                Bundle bundle = new Bundle();
                QueryCollocationBean bean = new QueryCollocationBean();
                bean.setId(((CustomerBean) dataList.get(position)).getId());
                bean.setName(((CustomerBean) dataList.get(position)).getNickname());
                bundle.putSerializable("queryCollocationBean", bean);
                UIHelper.startNewActivity(mContext, PersonalDataActivity.class, bundle);
            }
        });

        holder.nameTv.setText(!StringUtil.isNull(customerBean.getNickname()) ? customerBean.getNickname() : "");
        holder.timeTv.setText(!StringUtil.isNull(customerBean.getLastActiveTimeInterval()) ? customerBean.getLastActiveTimeInterval() : "");
        // An empty signature is replaced by a fixed placeholder text rather than left blank.
        holder.titleTv.setText(!StringUtil.isNull(customerBean.getSign()) ? customerBean.getSign() : "TA还没有签名哦");
        // Three-way sex icon: male and female match AppConfig constants; any other value,
        // including null, shows the secret icon.
        if (AppConfig.ENUM_MALE.equals(customerBean.getSex())) {
            holder.symbolIv.setImageResource(R.mipmap.icon_symbol_male);
        } else if (AppConfig.ENUM_FEMALE.equals(customerBean.getSex())) {
            holder.symbolIv.setImageResource(R.mipmap.icon_symbol_female);
        } else {
            holder.symbolIv.setImageResource(R.mipmap.icon_sex_secret);
        }
        // Distance is shown only on the "Shoppingnear" page; every other page hides it with GONE
        // so it takes no space.
        if ("Shoppingnear".equals(pageType)) {
            holder.distanceTv.setVisibility(View.VISIBLE);
            holder.distanceTv.setText(!StringUtil.isNull(customerBean.getDistance()) ? customerBean.getDistance() : "");
        } else {
            holder.distanceTv.setVisibility(View.GONE);
        }
        // On "MyCircle" the follow button replaces the activity time; on other pages the button is
        // hidden and the time is shown.
        if ("MyCircle".equals(pageType)) {
            // Hides the follow button on the logged-in user's own row. With no user info loaded,
            // the button keeps whatever visibility it had from the layout or from its previous
            // binding.
            if (DresselpApp.getInstance().getUserInfo() != null) {
                if (customerBean.getId() != null && customerBean.getId().equals(DresselpApp.getInstance().getUserInfo().getId())) {
                    holder.likeTv.setVisibility(View.GONE);
                } else {
                    holder.likeTv.setVisibility(View.VISIBLE);
                }
            }

            if (AppConfig.ENUM_VALUE_YES.equals(customerBean.getIsFollow())) {
                holder.likeTv.setText(mContext.getResources().getString(R.string.personal_data_cancel_follow_tv));
            } else {
                holder.likeTv.setText(mContext.getResources().getString(R.string.personal_data_add_follow_tv));
            }
            // The click passes this row's user id and the button itself; followOrFollowed reads
            // the button's current label to decide the new follow state.
            holder.likeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followOrFollowed(customerBean.getId(), holder.likeTv);
                }
            });
            holder.timeTv.setVisibility(View.GONE);
        } else {
            holder.likeTv.setVisibility(View.GONE);
            holder.timeTv.setVisibility(View.VISIBLE);
        }

        // style
        holder.styleLl.removeAllViews();
        // The style chips are rebuilt on every bind: one item_business_circle_style view per style
        // name, added in list order after the container was emptied above.
        if (customerBean.getStyle() != null && customerBean.getStyle().size() > 0) {
            for (int i = 0; i < customerBean.getStyle().size(); i++) {
                CommonEnumBean commonEnumBean = customerBean.getStyle().get(i);
                View view = View.inflate(mContext, R.layout.item_business_circle_style, null);
                TextView tv = (TextView) view.findViewById(R.id.tv);
                tv.setText(commonEnumBean.getName());
                holder.styleLl.addView(view);
            }
        }
    }

    /**
     * Binds a collocation card with owner header, follow button, view count and a sized main
     * picture. Owner avatar and name open the owner's profile, while title and picture open the
     * web detail page.
     */
    private void setDressInfo(DressViewHolder holder, int position) {
        final CollocationBean collocationBean = (CollocationBean) dataList.get(position);

        holder.ownerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPersonalDataActiviy(collocationBean);
            }
        });
        holder.ownerNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPersonalDataActiviy(collocationBean);
            }
        });
        // An empty view count shows "0" here, while setCollocationInfo shows an empty string in
        // the same case.
        holder.pageLookTv.setText(!StringUtil.isNull(collocationBean.getPageViews()) ? collocationBean.getPageViews() : "0");
        if (AppConfig.ENUM_VALUE_YES.equals(collocationBean.getIsFollow())) {
            holder.likeTv.setText(mContext.getResources().getString(R.string.personal_data_cancel_follow_tv));
        } else {
            holder.likeTv.setText(mContext.getResources().getString(R.string.personal_data_add_follow_tv));
        }

        if (DresselpApp.getInstance().getUserInfo() != null) {
            if (collocationBean.getOwnerId() != null && collocationBean.getOwnerId().equals(DresselpApp.getInstance().getUserInfo().getId())) {
                // INVISIBLE rather than GONE, so the button still takes its space and the header
                // layout does not shift on the user's own cards.
                holder.likeTv.setVisibility(View.INVISIBLE);
            } else {
                holder.likeTv.setVisibility(View.VISIBLE);
            }
        }
        // Follows or unfollows the card's owner, not the card; every loaded card by the same owner
        // gets updated in followOrFollowed.
        holder.likeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followOrFollowed(collocationBean.getOwnerId(), holder.likeTv);
            }
        });
        holder.titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_DETAIL + collocationBean.getId());
            }
        });
        holder.picIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_DETAIL + collocationBean.getId());
            }
        });

        // owner
        if (!StringUtil.isNull(collocationBean.getOwnerIcon())) {
            ApiClient.loadCircleImage(mContext, holder.ownerIv, collocationBean.getOwnerIcon(), R.mipmap.icon_default_avator);
        } else {
            holder.ownerIv.setImageResource(R.mipmap.icon_default_avator);
        }
        holder.ownerNameTv.setText(!StringUtil.isNull(collocationBean.getOwnerName()) ? collocationBean.getOwnerName() : "");
        holder.titleTv.setText(!StringUtil.isNull(collocationBean.getTitle()) ? collocationBean.getTitle() : "");
        // Same sizing, resize request and tag check as in setDressCommon, for this layout's picIv.
        if (collocationBean.getDetail() != null && collocationBean.getDetail().size() > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.picIv.getLayoutParams();
            final CollocationBean.ImageBean imageBean = collocationBean.getDetail().get(0);
            params.width = imageBean.getImageWidth();
            params.height = imageBean.getImageHeight();
            holder.picIv.setLayoutParams(params);

            if (!StringUtil.isNull(imageBean.getImageUrl())) {
                // 先给ImageView设置一个tag,保证异步加载图片时不会乱序
                holder.picIv.setTag(imageBean.getImageUrl());
                ApiClient.loadOriginalImage(mContext, imageBean.getImageUrl() + "?x-oss-process=image/resize,w_" + imageBean.getImageWidth() + ",limit_0/format,webp", new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (imageBean.getImageUrl().equals(holder.picIv.getTag())) {
                            holder.picIv.setImageBitmap(resource);
                        }
                    }
                });
            } else {
                holder.picIv.setImageResource(R.drawable.icon_default);
            }
        }
    }

    /**
     * Binds a history-order row from an OrderBean. The header and middle areas both open the order
     * detail screen, and the bottom shows up to two action buttons.
     */
    private void setOrderInfo(HistoryOrderViewHolder holder, int position) {
        final OrderBean orderBean = (OrderBean) dataList.get(position);
        if (orderBean != null) {
            holder.servantNameTv.setText(!StringUtil.isNull(orderBean.getNickname()) ? orderBean.getNickname() : "");
            holder.orderStatusTv.setText(!StringUtil.isNull(orderBean.getOrderStatusDes()) ? orderBean.getOrderStatusDes() : "");
            holder.topRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.startOrderDetailActivity(mContext, orderBean.getOrderId());
                }
            });
            holder.middleRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.startOrderDetailActivity(mContext, orderBean.getOrderId());
                }
            });

            if (!StringUtil.isNull(orderBean.getIcon())) {
                ApiClient.loadCircleImage(mContext, holder.goodsPicIv, orderBean.getIcon(), R.mipmap.icon_default_avator);
            } else {
                holder.goodsPicIv.setImageResource(R.mipmap.icon_default_avator);
            }
            holder.goodsNameTv.setText(!StringUtil.isNull(orderBean.getServiceTypeDes()) ? orderBean.getServiceTypeDes() : "");
            // The unit price stays null when the bean has none. Otherwise it is the money symbol
            // plus the formatted price, and a suffix chosen by service type is added next.
            String unitPrice = null;
            if (!StringUtil.isNull(orderBean.getUnitPrice())) {
                unitPrice = AppConfig.ENUM_MONEY_SYMBOL + StringUtil.formatPrice(orderBean.getUnitPrice());
            }
            // For "consult" the per-session suffix "元/次" is added only if unit minutes are set;
            // without them the price shows with no unit. For other types "元/小时" is added. If
            // formatPrice gives "50.00", a non-consult row shows ENUM_MONEY_SYMBOL + "50.00元/小时".
            if ("consult".equals(orderBean.getServiceType())) {
                if (!StringUtil.isNull(orderBean.getUnitMinutes())) {
                    if (!StringUtil.isNull(unitPrice)) {
                        unitPrice += "元/次";
                    }
                }
            } else {
                if (!StringUtil.isNull(unitPrice)) {
                    unitPrice += "元/小时";
                }
            }

            holder.goodsUnitPriceTv.setText(StringUtil.isNull(unitPrice) ? "" : unitPrice);
            // The quantity is shown after ENUM_NUMBER_SYMBOL; an empty quantity leaves the field
            // blank.
            holder.goodsQuantityTv.setText(!StringUtil.isNull(orderBean.getQuantity()) ? AppConfig.ENUM_NUMBER_SYMBOL + orderBean.getQuantity() : "");
            holder.orderPayablePriceTv.setText(!StringUtil.isNull(orderBean.getOrderPayablePrice()) ? AppConfig.ENUM_MONEY_SYMBOL + StringUtil.formatPrice(orderBean.getOrderPayablePrice()) : "");

            // 订单操作项
            setOrderInfoActions(holder, orderBean);
        }
    }

    /**
     * Maps the order's action names onto the two buttons. Each button's click passes the index of
     * its action back to setActionOnClick, which reads that action name again from the same list.
     */
    private void setOrderInfoActions(HistoryOrderViewHolder holder, final OrderBean orderBean) {
        if (orderBean.getActions() != null && orderBean.getActions().size() > 0) {
            // Default for a non-empty list. Only the single-action case keeps it, showing
            // operateTv1 alone.
            holder.operateTv1.setVisibility(View.VISIBLE);
            holder.operateTv2.setVisibility(View.GONE);

            if (orderBean.getActions().size() == 1) {
                setOperateActions(orderBean, orderBean.getActions().get(0), holder.operateTv1);
                // 事件
                holder.operateTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setActionOnClick(orderBean, 0);
                    }
                });
            } else if (orderBean.getActions().size() == 2) {
                holder.operateTv1.setVisibility(View.VISIBLE);
                holder.operateTv2.setVisibility(View.VISIBLE);

                // With two actions the first goes to operateTv2 and the second to operateTv1, so
                // the listed order is reversed on screen. The index passed to each click must
                // match the action whose label that button shows.
                setOperateActions(orderBean, orderBean.getActions().get(0), holder.operateTv2);
                // 事件
                holder.operateTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setActionOnClick(orderBean, 0);
                    }
                });

                setOperateActions(orderBean, orderBean.getActions().get(1), holder.operateTv1);
                // 事件
                holder.operateTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setActionOnClick(orderBean, 1);
                    }
                });
            } else {
                // Lists with more than two actions show no buttons at all, and an empty or null
                // list does the same.
                holder.operateTv1.setVisibility(View.GONE);
                holder.operateTv2.setVisibility(View.GONE);
            }
        } else {
            holder.operateTv1.setVisibility(View.GONE);
            holder.operateTv2.setVisibility(View.GONE);
        }
    }

    /**
     * The button label is resolved by OrderOperateUtil from the action name together with service
     * type, servant id and pay status, so the same action can read differently for each party or
     * payment state.
     */
    private void setOperateActions(OrderBean orderBean, String type, TextView operateTv) {
        operateTv.setText(OrderOperateUtil.getActions(type, orderBean.getServiceType(),orderBean.getServantId(), orderBean.getPayStatus()));
    }

    /**
     * Runs the order action at the given index. A null action name makes the String switch throw
     * NullPointerException.
     */
    private void setActionOnClick(OrderBean orderBean, int index) {
        switch (orderBean.getActions().get(index)) {
            // 支付
            case "pay":
                prepay(orderBean);
                break;
            // 评价
            case "comment":
                getCommentPageInfo(orderBean);
                break;
            // 沟通
            case "chat":
                // Opens a private chat with the other party. If the current user is the order's
                // servant, the peer is the client id, otherwise the servant id; the title is the
                // order's nickname in both cases.
                if (DresselpApp.getInstance().getAppUserId().equals(orderBean.getServantId())) {
                    //创建会话
                    IMUtil.startConversation(mContext, Conversation.ConversationType.PRIVATE, orderBean.getClientId(), orderBean.getNickname());
                } else {
                    //创建会话
                    IMUtil.startConversation(mContext, Conversation.ConversationType.PRIVATE, orderBean.getServantId(), orderBean.getNickname());
                }
                break;
            // 延长
            case "extendService":
                // Non-consult orders fetch the full order detail and open the extend-service form.
                // Consult orders instead confirm and then post the "extendService" action directly
                // through orderUserAction.
                if (!"consult".equals(orderBean.getServiceType())) {
                    extendService(orderBean);
                } else {
                    createALertDialog(orderBean.getActions().get(index), orderBean);
                }
                break;
            // 投诉
            case "accusation":
                // Opens ReportActivity with page type "order" and the order id as relateId. The
                // userType label depends on role: a servant reports the demand side, anyone else
                // reports the service side.
                Bundle bundle = new Bundle();
                bundle.putString("userName", orderBean.getNickname());
                if (DresselpApp.getInstance().getAppUserId().equals(orderBean.getServantId())) {
                    bundle.putString("userType", "举报需求者");
                } else {
                    bundle.putString("userType", "举报服务者");
                }
                bundle.putString(AppConfig.ENUM_PAGE_TYPE_TITLE, "订单投诉");
                bundle.putString(AppConfig.ENUM_PAGE_TYPE, "order");
                bundle.putString("relateId", orderBean.getOrderId());
                UIHelper.startNewActivity(mContext, ReportActivity.class, bundle);
                break;
            // Any other action name, such as a cancel or confirm step, is confirmed in a dialog
            // and then posted as ORDER_ACTIONS + action.
            default:
                createALertDialog(orderBean.getActions().get(index), orderBean);
                break;
        }
    }

    /**
     * Fetches the order's detail with a POST of its orderId to ORDER_DETAIL, then opens
     * ExtendServiceActivity with the parsed OrderDetailBean under "orderDetailBean".
     */
    private void extendService(final OrderBean orderBean) {
        JsonObject body = new JsonObject();
        body.addProperty("orderId", orderBean.getOrderId());

        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.ORDER_DETAIL, body, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                try {
                    // A parse failure is caught and only printed, so nothing opens and the user
                    // gets no message.
                    OrderDetailBean orderDetailBean = JsonUtil.parseJson(data, OrderDetailBean.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderDetailBean", orderDetailBean);
                    UIHelper.startNewActivity(mContext, ExtendServiceActivity.class, bundle);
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

    /**
     * Confirmation step for order actions; confirm posts the action through orderUserAction and
     * cancel does nothing.
     */
    private void createALertDialog(final String action, final OrderBean orderBean) {
        PromptingDialog promptingDialog = new PromptingDialog(mContext, new PromptingDialog.PromptingOnClickListener() {
            @Override
            public void confirm() {
                // 订单操作
                orderUserAction(action, orderBean.getOrderId());
            }

            @Override
            public void cancel() {

            }
        });
        // The prompt wraps the same OrderOperateUtil label that the button shows, so the question
        // names the exact action the user tapped.
        promptingDialog.setContent("你确定要" + OrderOperateUtil.getActions(action, orderBean.getServiceType(), orderBean.getServantId(), orderBean.getPayStatus()) + "吗？");
        promptingDialog.setTitle("操作提醒");
        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);
        promptingDialog.show();
    }

    /**
     * Same detail request as extendService, but the result opens SubmitOrderActivity in "orderPay"
     * mode so the user can pay an existing order.
     */
    private void prepay(final OrderBean orderBean) {
        JsonObject body = new JsonObject();
        body.addProperty("orderId", orderBean.getOrderId());

        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.ORDER_DETAIL, body, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                try {
                    OrderDetailBean orderDetailBean = JsonUtil.parseJson(data, OrderDetailBean.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderDetailBean", orderDetailBean);
                    bundle.putString(AppConfig.ENUM_PAGE_TYPE, "orderPay");
                    UIHelper.startNewActivity(mContext, SubmitOrderActivity.class, bundle);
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

    /**
     * Loads the data for the comment page, then opens CommentActivity with that bean and the order
     * and servant ids.
     */
    private void getCommentPageInfo(final OrderBean orderBean) {
        JsonObject body = new JsonObject();
        body.addProperty("orderId", orderBean.getOrderId());

        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.ORDER_COMMENT_PAGEINFO, body, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                try {
                    OrderCommentPageInfoBean orderCommentPageInfoBean = JsonUtil.parseJson(data, OrderCommentPageInfoBean.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderCommentPageInfoBean", orderCommentPageInfoBean);
                    bundle.putString("orderId", orderBean.getOrderId());
                    bundle.putString("servantId", orderBean.getServantId());
                    UIHelper.startNewActivity(mContext, CommentActivity.class, bundle);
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

    /**
     * Posts a named order action. On success it shows the server message and makes the host
     * reload, and for "extendService" it may continue to payment.
     */
    private void orderUserAction(final String action, String orderId) {
        JsonObject body = new JsonObject();
        body.addProperty("orderId", orderId);

        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.ORDER_ACTIONS + action, body, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // The refresh casts mContext to CommonActivity, so this path works only when the
                // adapter was created with a CommonActivity as its context, otherwise it throws
                // ClassCastException. The reload is requested before any navigation below.
                ToastUtil.showToast(mContext, message);
                ((CommonActivity) mContext).refreshList();

                // When the extend action succeeds, the response may carry the new order under
                // "orderDetail"; if present it is parsed and opened in the payment page in
                // "orderPay" mode. A reply without that key only refreshes the list.
                if ("extendService".equals(action)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("orderDetail")) {
                            OrderDetailBean orderDetailBean = JsonUtil.parseJson(jsonObject.getString("orderDetail"), OrderDetailBean.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("orderDetailBean", orderDetailBean);
                            bundle.putString(AppConfig.ENUM_PAGE_TYPE, "orderPay");
                            UIHelper.startNewActivity(mContext, SubmitOrderActivity.class, bundle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    /**
     * Binds a style-doctor answer card: owner header, follow button, title, time and a horizontal
     * strip of pictures. A tap on the card opens the help-request detail.
     */
    private void setDoctorAnswerInfo(DoctorAnswerViewHolder holder, int position) {
        final CollocationBean collocationBean = (CollocationBean) dataList.get(position);

        // Hides the follow button when the answer's owner is the current app user, compared by
        // getAppUserId.
        if (collocationBean.getOwnerId() != null && collocationBean.getOwnerId().equals(DresselpApp.getInstance().getAppUserId())) {
            holder.likeTv.setVisibility(View.GONE);
        } else {
            holder.likeTv.setVisibility(View.VISIBLE);
        }
        holder.likeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followOrFollowed(collocationBean.getOwnerId(), holder.likeTv);
            }
        });
        if (!StringUtil.isNull(collocationBean.getOwnerIcon())) {
            ApiClient.loadCircleImage(mContext, holder.ownerIv, collocationBean.getOwnerIcon(), R.mipmap.icon_default_avator);
        } else {
            holder.ownerIv.setImageResource(R.mipmap.icon_default_avator);
        }
        holder.ownerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPersonalDataActiviy(collocationBean);
            }
        });
        holder.ownerNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPersonalDataActiviy(collocationBean);
            }
        });
        if (AppConfig.ENUM_VALUE_YES.equals(collocationBean.getIsFollow())) {
            holder.likeTv.setText(mContext.getResources().getString(R.string.personal_data_cancel_follow_tv));
        } else {
            holder.likeTv.setText(mContext.getResources().getString(R.string.personal_data_add_follow_tv));
        }

        holder.ownerNameTv.setText(!StringUtil.isNull(collocationBean.getOwnerName()) ? collocationBean.getOwnerName() : "");
        holder.titleTv.setText(!StringUtil.isNull(collocationBean.getTitle()) ? collocationBean.getTitle() : "");
        holder.doctorTimeTv.setText(!StringUtil.isNull(collocationBean.getCreateTime()) ? collocationBean.getCreateTime() : "");

        // 图片
        setDoctorAnswerImageHsv(holder, collocationBean);

        holder.doctorRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("collocationBean", collocationBean);
                // The follow state handed to the detail page is read from the button's current
                // label, not from the bean, so it reflects the last label shown for this row.
                if (mContext.getResources().getString(R.string.personal_data_cancel_follow_tv).equals(holder.likeTv.getText().toString())) {
                    bundle.putString("isFollow", AppConfig.ENUM_VALUE_YES);
                } else {
                    bundle.putString("isFollow", AppConfig.ENUM_VALUE_NO);
                }
                // Started for a result with request code 1010; the calling activity is the one
                // that receives it.
                UIHelper.startNewActivityForResult(mContext, SeekHelpDetailActivty.class, bundle, 1010);
            }
        });
    }

    /**
     * Rebuilds the answer's picture strip from getPics(), one item_album_img view per URL.
     */
    private void setDoctorAnswerImageHsv(DoctorAnswerViewHolder holder, final CollocationBean collocationBean) {
        // A recycled holder may still be scrolled from its last item, so the strip returns to the
        // start before its children are replaced.
        holder.imageHsv.smoothScrollTo(0, 0);
        holder.imageLl.removeAllViews();
        if (collocationBean.getPics() != null && collocationBean.getPics().size() > 0) {
            for (int i = 0; i < collocationBean.getPics().size(); i++) {
                View view = View.inflate(mContext, R.layout.item_album_img, null);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);

                if (!StringUtil.isNull(collocationBean.getPics().get(i))) {
                    // Thumbnails use the THUM_RULE_130 suffix, while the full-screen viewer below
                    // receives the plain URLs from getPics().
                    ApiClient.loadOriginalImage(mContext, iv, collocationBean.getPics().get(i) + AppConfig.THUM_RULE_130);
                } else {
                    iv.setImageResource(R.drawable.icon_default);
                }
                // The loop variable cannot be captured by the anonymous listener, so each picture
                // keeps its own final copy of its index.
                final int finalI = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageShowDialog imageShowDialog = new ImageShowDialog(mContext);
                        // The viewer gets the whole list and opens at this picture's index, so the
                        // user can swipe through the rest.
                        imageShowDialog.showPaths(collocationBean.getPics(), finalI);
                    }
                });
                holder.imageLl.addView(view);
            }
        }
    }

    /**
     * Opens the owner's profile with a QueryCollocationBean built from the collocation's owner id
     * and owner name.
     */
    private void goToPersonalDataActiviy(CollocationBean collocationBean) {
        Bundle bundle = new Bundle();
        QueryCollocationBean bean = new QueryCollocationBean();
        bean.setId(collocationBean.getOwnerId());
        bean.setName(collocationBean.getOwnerName());
        bundle.putSerializable("queryCollocationBean", bean);
        UIHelper.startNewActivity(mContext, PersonalDataActivity.class, bundle);
    }

    /**
     * Binds the card for "My collocation" and "My circle": owner header, follow button, picture
     * strip, view and like counts, and like and comment icons.
     */
    private void setCollocationInfo(MyCollocationViewHolder holder, int position) {
        final CollocationBean collocationBean = (CollocationBean) dataList.get(position);

        holder.titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.startWebViewActivity(mContext, AppConfig.DRESSCOLLOCATION_DETAIL + collocationBean.getId());
            }
        });

        // On "MyCollocation" the follow button is hidden; on "MyCircle" it is hidden only for the
        // user's own posts. Other page types leave its visibility as it was.
        if ("MyCollocation".equals(pageType)) {
            holder.likeTv.setVisibility(View.GONE);
        } else if ("MyCircle".equals(pageType)) {
            if (collocationBean.getOwnerId() != null && collocationBean.getOwnerId().equals(DresselpApp.getInstance().getAppUserId())) {
                holder.likeTv.setVisibility(View.GONE);
            } else {
                holder.likeTv.setVisibility(View.VISIBLE);
            }
        }

        holder.likeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followOrFollowed(collocationBean.getOwnerId(), holder.likeTv);
            }
        });
        if (!StringUtil.isNull(collocationBean.getOwnerIcon())) {
            ApiClient.loadCircleImage(mContext, holder.ownerIv, collocationBean.getOwnerIcon(), R.mipmap.icon_default_avator);
        } else {
            holder.ownerIv.setImageResource(R.mipmap.icon_default_avator);
        }
        holder.ownerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPersonalDataActiviy(collocationBean);
            }
        });
        holder.ownerNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPersonalDataActiviy(collocationBean);
            }
        });
        if (AppConfig.ENUM_VALUE_YES.equals(collocationBean.getIsFollow())) {
            holder.likeTv.setText(mContext.getResources().getString(R.string.personal_data_cancel_follow_tv));
        } else {
            holder.likeTv.setText(mContext.getResources().getString(R.string.personal_data_add_follow_tv));
        }

        holder.ownerNameTv.setText(!StringUtil.isNull(collocationBean.getOwnerName()) ? collocationBean.getOwnerName() : "");
        holder.titleTv.setText(!StringUtil.isNull(collocationBean.getTitle()) ? collocationBean.getTitle() : "");
        holder.timeTv.setText(!StringUtil.isNull(collocationBean.getCreateTime()) ? collocationBean.getCreateTime() : "");

        // 图片
        setCollocationInfoImageHsv(holder, collocationBean);

        holder.pageViewsTv.setText(!StringUtil.isNull(collocationBean.getPageViews()) ? collocationBean.getPageViews() : "");
        holder.likesTv.setText(!StringUtil.isNull(collocationBean.getLikes() + "") ? collocationBean.getLikes() + "" : "");

        // The like icon here uses the icon_give_like pair, the same images that giveLikeOrDisLike
        // sets after a toggle.
        if (AppConfig.ENUM_VALUE_YES.equals(collocationBean.getIsCurrentUserLike())) {
            holder.mcIv2.setImageResource(R.mipmap.icon_give_like_selected);
        } else {
            holder.mcIv2.setImageResource(R.mipmap.icon_give_like);
        }
        holder.mcIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giveLikeOrDisLike(collocationBean, holder.mcIv2);
            }
        });

        // The comment icon opens a text dialog, and what is entered is posted as a comment on this
        // collocation's id.
        holder.mcIv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCommentDialog(collocationBean.getId());
            }
        });
    }

    /**
     * Rebuilds the picture strip from the collocation's detail images, in the same way
     * setDoctorAnswerImageHsv does for answer pictures.
     */
    private void setCollocationInfoImageHsv(MyCollocationViewHolder holder, final CollocationBean collocationBean) {
        holder.imageHsv.smoothScrollTo(0, 0);
        holder.imageLl.removeAllViews();
        if (collocationBean.getDetail() != null && collocationBean.getDetail().size() > 0) {

            // All URLs are gathered first, empty ones included, so the viewer's list has the same
            // indexes as the strip's children.
            final List<String> images = new ArrayList<>();
            for (int i = 0; i < collocationBean.getDetail().size(); i++) {
                images.add(collocationBean.getDetail().get(i).getImageUrl());
            }

            for (int i = 0; i < collocationBean.getDetail().size(); i++) {
                final CollocationBean.ImageBean imageBean = collocationBean.getDetail().get(i);

                View view = View.inflate(mContext, R.layout.item_album_img, null);
                final ImageView iv = (ImageView) view.findViewById(R.id.iv);
                if (!StringUtil.isNull(imageBean.getImageUrl())) {
                    // No tag check is needed here because each bind inflates new ImageViews; a
                    // late result from an earlier bind lands on a view that was already removed
                    // from the strip.
                    ApiClient.loadOriginalImage(mContext, imageBean.getImageUrl()+ AppConfig.THUM_RULE_130, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            iv.setImageBitmap(resource);
                        }
                    });
                } else {
                    iv.setImageResource(R.drawable.icon_default);
                }
                final int finalI = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageShowDialog imageShowDialog = new ImageShowDialog(mContext);
                        imageShowDialog.showPaths(images, finalI);
                    }
                });
                holder.imageLl.addView(view);
            }
        }
    }

    /**
     * Shows an edit dialog titled for comment input; only confirm is handled, and it sends the
     * entered text.
     */
    private void createCommentDialog(final String documentId) {
        PromptingEditDialog promptingDialog = new PromptingEditDialog(mContext, new PromptingEditDialog.PromptingEditOnClickListener() {
            @Override
            public void confirm(String content) {
                dressCollocationComment(content, documentId);
            }
        });
        promptingDialog.setTitle("评论内容");
        promptingDialog.setShowCancel(AppConfig.ENUM_TRUE);
        promptingDialog.setShowConfirm(AppConfig.ENUM_TRUE);
        promptingDialog.show();
    }

    /**
     * Posts the comment with the collocation id as documentId. On success only the server message
     * is shown, and no count in dataList changes.
     */
    private void dressCollocationComment(String content, String documentId) {
        JsonObject body = new JsonObject();
        body.addProperty("documentId", documentId);
        body.addProperty("content", content);

        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.DRESSCOLLOCATION_COMMENT, body, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);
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

    /**
     * Toggles following of a user through one GET endpoint with the user id appended. The request
     * does not state a direction; the local state is flipped according to the label the tapped
     * button shows.
     */
    private void followOrFollowed(final String ownerId, final TextView likeTv) {
        JsonObject body = new JsonObject();

        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_FOLLOW_OPERATE + ownerId, body, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);

                // Every loaded row that belongs to the same user is updated, not only the tapped
                // one. If three cards belong to one owner, all three change their isFollow
                // together.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i) instanceof CollocationBean) {
                        if (((CollocationBean) dataList.get(i)).getOwnerId().equals(ownerId)) {
                            // A button showing the cancel-follow text means the user was
                            // following, so the bean becomes ENUM_VALUE_NO; any other label sets
                            // ENUM_VALUE_YES.
                            if (mContext.getResources().getString(R.string.personal_data_cancel_follow_tv).equals(likeTv.getText().toString())) {
                                ((CollocationBean) dataList.get(i)).setIsFollow(AppConfig.ENUM_VALUE_NO);
                            } else {
                                ((CollocationBean) dataList.get(i)).setIsFollow(AppConfig.ENUM_VALUE_YES);
                            }
                        }
                    } else if (dataList.get(i) instanceof CustomerBean) {
                        if (((CustomerBean) dataList.get(i)).getId().equals(ownerId)) {
                            if (mContext.getResources().getString(R.string.personal_data_cancel_follow_tv).equals(likeTv.getText().toString())) {
                                ((CustomerBean) dataList.get(i)).setIsFollow(AppConfig.ENUM_VALUE_NO);
                            } else {
                                ((CustomerBean) dataList.get(i)).setIsFollow(AppConfig.ENUM_VALUE_YES);
                            }
                        }
                    }
                }

                // Rebinding turns the changed isFollow values into new button labels on every
                // affected row.
                notifyDataSetChanged();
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

    // 穿搭技能普通搭配点赞/取消点赞
    private void likeOrDislike(final CollocationBean collocationBean, final ImageView likeIv, final TextView likeTv) {
        // Likes or unlikes a collocation for the common and dress-common cards. The current
        // isCurrentUserLike picks the endpoint, and the same field is flipped on success.
        JsonObject body = new JsonObject();

        String url = "";
        // Already liked means the dislike URL, otherwise the like URL; both take the collocation
        // id.
        if (AppConfig.ENUM_VALUE_YES.equals(collocationBean.getIsCurrentUserLike())) {
            url = AppConfig.DRESSCOLLOCATION_DISLIKE + collocationBean.getId();
        } else {
            url = AppConfig.DRESSCOLLOCATION_LIKE + collocationBean.getId();
        }

        // 搭配点赞
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, url, body, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);

                // Still reads the old state, because the flip happens inside this block. Starting
                // from 7 likes while liked, the icon turns off, the text shows 6 and the bean
                // stores 6 with ENUM_VALUE_NO.
                if (AppConfig.ENUM_VALUE_YES.equals(collocationBean.getIsCurrentUserLike())) {
                    likeIv.setImageResource(R.mipmap.icon_like_no);
                    likeTv.setText((collocationBean.getLikes() - 1) + "");
                    collocationBean.setIsCurrentUserLike(AppConfig.ENUM_VALUE_NO);
                    collocationBean.setLikes(collocationBean.getLikes() - 1);
                } else {
                    likeIv.setImageResource(R.mipmap.icon_like);
                    likeTv.setText((collocationBean.getLikes() + 1) + "");
                    collocationBean.setIsCurrentUserLike(AppConfig.ENUM_VALUE_YES);
                    collocationBean.setLikes(collocationBean.getLikes() + 1);
                }
                // The full rebind redraws the row from the changed bean, so the count and icon set
                // directly above are shown again from the same values.
                notifyDataSetChanged();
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

    // 我的搭配、我的圈子模块点赞/取消点赞
    private void giveLikeOrDisLike(final CollocationBean collocationBean, final ImageView likeIv) {
        // Like toggle for the "My collocation" and "My circle" cards. It chooses URLs the same way
        // as the collocation likeOrDislike, but sets the icon_give_like images and leaves the
        // count text to the rebind.
        JsonObject body = new JsonObject();

        String url = "";
        if (AppConfig.ENUM_VALUE_YES.equals(collocationBean.getIsCurrentUserLike())) {
            url = AppConfig.DRESSCOLLOCATION_DISLIKE + collocationBean.getId();
        } else {
            url = AppConfig.DRESSCOLLOCATION_LIKE + collocationBean.getId();
        }

        // 搭配点赞
        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, url, body, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);

                // Only the icon is set directly here; likesTv gets the new count when
                // notifyDataSetChanged rebinds the row from the bean.
                if (AppConfig.ENUM_VALUE_YES.equals(collocationBean.getIsCurrentUserLike())) {
                    likeIv.setImageResource(R.mipmap.icon_give_like);
                    collocationBean.setIsCurrentUserLike(AppConfig.ENUM_VALUE_NO);
                    collocationBean.setLikes(collocationBean.getLikes() - 1);
                } else {
                    likeIv.setImageResource(R.mipmap.icon_give_like_selected);
                    collocationBean.setIsCurrentUserLike(AppConfig.ENUM_VALUE_YES);
                    collocationBean.setLikes(collocationBean.getLikes() + 1);
                }
                notifyDataSetChanged();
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

    // 求助详情点赞/取消点赞
    private void likeOrDislike(final SeekHelpDetailBean seekHelpDetailBean, final ImageView likeIv, final TextView likeTv) {
        // Like toggle for help-request answers. It uses the SEEKHELP_ANSWER like and dislike
        // endpoints with the answer id, and changes the SeekHelpDetailBean the same way the
        // collocation version changes its bean.
        JsonObject body = new JsonObject();

        String url = "";
        if (AppConfig.ENUM_VALUE_YES.equals(seekHelpDetailBean.getIsCurrentUserLike())) {
            url = AppConfig.SEEKHELP_ANSWER_DISLIKE + seekHelpDetailBean.getId();
        } else {
            url = AppConfig.SEEKHELP_ANSWER_LIKE + seekHelpDetailBean.getId();
        }

        ApiClient.sendRequest(true, mContext, AppConfig.HTTP_REQUEST_TYPE_GET, url, body, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String data) {
                ToastUtil.showToast(mContext, message);

                // The old state decides the direction: going from liked with 4 likes, the text
                // shows 3 and the bean stores 3 with ENUM_VALUE_NO.
                if (AppConfig.ENUM_VALUE_YES.equals(seekHelpDetailBean.getIsCurrentUserLike())) {
                    likeIv.setImageResource(R.mipmap.icon_give_like);
                    likeTv.setText((seekHelpDetailBean.getLikes() - 1) + "");
                    seekHelpDetailBean.setIsCurrentUserLike(AppConfig.ENUM_VALUE_NO);
                    seekHelpDetailBean.setLikes(seekHelpDetailBean.getLikes() - 1);
                } else {
                    likeIv.setImageResource(R.mipmap.icon_give_like_selected);
                    likeTv.setText((seekHelpDetailBean.getLikes() + 1) + "");
                    seekHelpDetailBean.setIsCurrentUserLike(AppConfig.ENUM_VALUE_YES);
                    seekHelpDetailBean.setLikes(seekHelpDetailBean.getLikes() + 1);
                }
                notifyDataSetChanged();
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

    @Override
    public int getItemCount() {
        // One row per element of dataList; the discount-card branch still adds its five children
        // for each of these rows.
        return dataList.size();
    }

    /**
     * Holder for item_my_collocation, shared by the MY_COLLOCATION and MY_CIRCLE kinds.
     */
    static class MyCollocationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_mc_owner_iv)
        ImageView ownerIv; // 人物头像

        @BindView(R.id.item_mc_owner_name_tv)
        TextView ownerNameTv; // 昵称

        @BindView(R.id.item_mc_title_tv)
        TextView titleTv; // 标题

        @BindView(R.id.item_mc_time_tv)
        TextView timeTv; // 时间

        @BindView(R.id.item_mc_page_views_tv)
        TextView pageViewsTv; // 指数

        @BindView(R.id.item_mc_iv3)
        ImageView mcIv3; // 评论图标

        @BindView(R.id.item_mc_like_tv)
        TextView likeTv; // 关注/已关注

        @BindView(R.id.item_mc_likes_tv)
        TextView likesTv; // 点赞数

        /**
         * Scrolled back to the start on each bind because its child images are replaced.
         */
        @BindView(R.id.item_mc_image_hsv)
        HorizontalScrollView imageHsv;

        @BindView(R.id.item_mc_image_ll)
        LinearLayout imageLl; // 图片区域

        @BindView(R.id.item_mc_iv2)
        ImageView mcIv2; // 点赞图标


        public MyCollocationViewHolder(View view) {
            super(view);
            // ButterKnife fills the annotated fields from this row view; each @BindView is
            // required, so a layout missing one of these ids fails here when the holder is
            // created.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_doctor_answer; the pictures go into imageLl inside imageHsv.
     */
    static class DoctorAnswerViewHolder extends RecyclerView.ViewHolder {

        /**
         * The card area whose tap opens the help-request detail for a result.
         */
        @BindView(R.id.item_da_doctor_rl)
        RelativeLayout doctorRL;

        @BindView(R.id.item_da_owner_iv)
        ImageView ownerIv; // 头像

        @BindView(R.id.item_da_owner_name_tv)
        TextView ownerNameTv; // 昵称

        @BindView(R.id.item_da_title_tv)
        TextView titleTv; // 标题

        @BindView(R.id.item_da_time_tv)
        TextView doctorTimeTv; // 时间

        @BindView(R.id.item_da_image_hsv)
        HorizontalScrollView imageHsv;

        @BindView(R.id.item_da_image_ll)
        LinearLayout imageLl; // 图片区域

        @BindView(R.id.item_da_like_tv)
        TextView likeTv; // 关注/取消关注


        public DoctorAnswerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_history_order; the two operate views are the order-action buttons that
     * setOrderInfoActions fills.
     */
    static class HistoryOrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_ho_top_rl)
        RelativeLayout topRl;

        @BindView(R.id.item_ho_avator_iv)
        ImageView avatorTv; // 商家头像

        @BindView(R.id.item_ho_servant_name_tv)
        TextView servantNameTv; // 商家名称

        @BindView(R.id.item_ho_order_status_tv)
        TextView orderStatusTv; // 订单状态

        @BindView(R.id.item_ho_middle_rl)
        RelativeLayout middleRl;

        @BindView(R.id.item_ho_goods_pic_iv)
        ImageView goodsPicIv; // 商品图片

        @BindView(R.id.item_ho_goods_name_tv)
        TextView goodsNameTv; // 商品名称

        @BindView(R.id.item_ho_goods_price_tv)
        TextView goodsUnitPriceTv; // 商品单价

        @BindView(R.id.item_ho_goods_quantit_tv)
        TextView goodsQuantityTv; // 商品数量

        @BindView(R.id.item_ho_total_price_tv)
        TextView orderPayablePriceTv; // 实付款

        /**
         * Shows the only action when there is one, or the second action when there are two.
         */
        @BindView(R.id.item_ho_operate_tv1)
        TextView operateTv1; // 操作项

        /**
         * Used only when the order has exactly two actions, and then it shows the first one.
         */
        @BindView(R.id.item_ho_operate_tv2)
        TextView operateTv2; // 操作项


        public HistoryOrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_discount_card; dcContainer receives the five child views added on each bind.
     */
    static class DiscountCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_dc_container)
        LinearLayout dcContainer;

        public DiscountCardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_dress_fragment; picIv is resized per item, so its parent must stay a
     * LinearLayout for the layout-params cast.
     */
    static class DressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_dress_fragment_ll)
        LinearLayout dressFragmentLl;

        @BindView(R.id.item_df_owner_iv)
        ImageView ownerIv; // 拥有者头像

        @BindView(R.id.item_df_owner_name_tv)
        TextView ownerNameTv; // 拥有者昵称

        @BindView(R.id.item_df_like_tv)
        TextView likeTv; // 关注/已关注

        @BindView(R.id.item_df_title_tv)
        TextView titleTv; // 标题

        @BindView(R.id.item_df_page_look_tv)
        TextView pageLookTv; // 指数

        @BindView(R.id.item_df_pic_iv)
        ImageView picIv; // 图片

        public DressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_shopping_footprint; distanceTv, likeTv and timeTv are shown or hidden per
     * pageType.
     */
    static class ShoppingFootprintViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_sf_ll)
        LinearLayout sfLl;

        @BindView(R.id.item_sf_avator_iv)
        ImageView avatorIv; // 头像

        @BindView(R.id.item_sf_name_tv)
        TextView nameTv; // 昵称

        @BindView(R.id.item_sf_time_tv)
        TextView timeTv; // 活跃时间

        @BindView(R.id.item_sf_title_tv)
        TextView titleTv; // 个性签名

        @BindView(R.id.item_sf_symbol_iv)
        ImageView symbolIv; // 性别图标

        @BindView(R.id.item_sf_distance_tv)
        TextView distanceTv; // 距离

        @BindView(R.id.item_sf_like_tv)
        TextView likeTv; // 关注/已关注

        @BindView(R.id.item_sf_style_ll)
        LinearLayout styleLl; // style


        public ShoppingFootprintViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_dress_skills; the whole row is the tap target.
     */
    static class DressSkillsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_dress_skills_ll)
        LinearLayout dressSkillsLl;

        @BindView(R.id.item_ds_title_tv)
        TextView titleTv;

        @BindView(R.id.item_ds_avator_iv)
        ImageView avatorIv;

        public DressSkillsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_dress_common; picIv is resized per item in the same way as in
     * DressViewHolder.
     */
    static class DressCommonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_dress_common_ll)
        LinearLayout dressCommonLl;

        @BindView(R.id.item_dc_title_tv)
        TextView titleTv; // 标题

        @BindView(R.id.item_dc_time_tv)
        TextView timeTv; // 时间

        @BindView(R.id.item_dc_pic_iv)
        ImageView picIv; // 图片

        @BindView(R.id.item_dc_likes_iv)
        ImageView likesIv; // 喜欢的图标

        @BindView(R.id.item_dc_likes_tv)
        TextView likesTv; // 喜欢的数量


        public DressCommonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_seek_help_detail; the like icon and count are changed in place by the answer
     * like toggle.
     */
    static class SeekHelpDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_shd_owner_iv)
        ImageView ownerIv; // 人物头像

        @BindView(R.id.item_shd_owner_name_tv)
        TextView ownerNameTv; // 人物昵称

        @BindView(R.id.item_shd_time_tv)
        TextView timeTv; // 时间

        @BindView(R.id.shd_title_tv)
        TextView titleTv; // 标题

        @BindView(R.id.item_shd_like_iv)
        ImageView likesIv; // 喜欢图标

        @BindView(R.id.item_shd_like_tv)
        TextView likesTv; // 喜欢的数量


        public SeekHelpDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_system_notice; snLl carries both the tap and the long-press handlers.
     */
    static class SystemNoticeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_sn_ll)
        LinearLayout snLl;

        @BindView(R.id.item_sn_time_tv)
        TextView timeTv; // 时间

        @BindView(R.id.item_sn_title_tv)
        TextView titleTv; // 标题

        @BindView(R.id.item_sn_content_tv)
        TextView contentTv; // 内容

        @BindView(R.id.item_sn_pic_iv)
        ImageView picIv; // 图片


        public SystemNoticeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_order_message; all fields below the title come from the message's order
     * details.
     */
    static class OrderMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_om_ll)
        LinearLayout omLl;

        @BindView(R.id.item_om_time_tv)
        TextView timeTv; // 时间

        @BindView(R.id.item_om_title_tv)
        TextView titleTv; // 标题

        @BindView(R.id.item_om_icon_iv)
        ImageView iconIv;

        @BindView(R.id.item_om_name_tv)
        TextView nameTv;

        @BindView(R.id.item_om_service_type_tv)
        TextView typeTv;

        @BindView(R.id.item_om_appointment_time_tv)
        TextView appointmentTimeTv; // 预约时间

        @BindView(R.id.item_om_minutes_tv)
        TextView minutesTv; // 时长

        @BindView(R.id.item_om_price_tv)
        TextView priceTv; // 价格

        @BindView(R.id.item_om_address_tv)
        TextView addressTv; // 地址

        @BindView(R.id.item_om_remark_tv)
        TextView remarkTv; // 备注

        public OrderMessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_assets_report; the amount shows with a leading "+".
     */
    static class AssetsReportViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_ar_time_tv)
        TextView timeTv; // 时间

        @BindView(R.id.item_ar_title_tv)
        TextView titleTv; // 标题

        @BindView(R.id.item_ar_amount_tv)
        TextView amountTv; // 价格

        public AssetsReportViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_extract_record_child; it has the same three fields as the assets-report row,
     * but its title is chosen by a different rule.
     */
    static class ExtractRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_erc_time_tv)
        TextView timeTv; // 时间

        @BindView(R.id.item_erc_title_tv)
        TextView titleTv; // 标题

        @BindView(R.id.item_erc_amount_tv)
        TextView amountTv; // 价格

        public ExtractRecordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Contract for a host that wants to react to a like on a row, given the row position and the
     * item id; it is supplied through the four-argument constructor.
     */
    public interface CommonAdapterCallBack {
        void onLikesClick(int position, String id);
    }

}
