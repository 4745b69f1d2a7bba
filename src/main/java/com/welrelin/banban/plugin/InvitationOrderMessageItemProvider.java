/*
 * Renders InvitationOrderMessage chat items inside the Rong IM conversation list and handles taps
 * and long presses on them. newView inflates the row layout and stores a ButterKnife-bound
 * ViewHolder as the view's tag, and bindView later reads that tag. bindView parses the message's
 * JSON content into an OrderDetailBean and fills the service type, time, hours, price, address and
 * remark text. A tap parses the same JSON and opens the order detail screen. A long press shows a
 * delete option, plus a recall option when the message is recent, was sent by the current user and
 * is in an eligible conversation type.
 */
package com.welrelin.banban.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.OrderDetailBean;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Ties this provider to InvitationOrderMessage, so list rows for that content type are drawn by
 * this class, with read state shown and no progress indicator.
 */
@ProviderTag(
        messageContent = InvitationOrderMessage.class,
        centerInHorizontal = false,
        showProgress = false,
        showSummaryWithName = false,
        showReadState = true)
public class InvitationOrderMessageItemProvider extends IContainerItemProvider.MessageProvider<InvitationOrderMessage> {

    private String TAG = InvitationOrderMessageItemProvider.class.getSimpleName();

    /**
     * Holds the row's views, which are looked up once per inflated row so that bindView does no
     * view searches.
     */
    static class ViewHolder {
        @BindView(R.id.item_iom_ll)
        LinearLayout iomLl;
        @BindView(R.id.item_iom_type_tv)
        TextView typeTv;
        @BindView(R.id.item_iom_time_tv)
        TextView timeTv;
        @BindView(R.id.item_iom_unit_minutes_tv)
        TextView unitMinutesTv;
        @BindView(R.id.item_iom_price_tv)
        TextView priceTv;
        @BindView(R.id.item_iom_address_tv)
        TextView addressTv;
        @BindView(R.id.item_iom_remark_tv)
        TextView remarkTv;

        ViewHolder(View view) {
            // Fills the annotated fields from the given row view; all seven ids must exist in the
            // layout.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public Spannable getContentSummary(InvitationOrderMessage invitationOrderMessage) {
        // The conversation-list summary is the same fixed text for every message and does not
        // depend on the order data.
        return new SpannableString("请求确认");
    }


    @Override
    public void onItemClick(View view, int position, InvitationOrderMessage invitationOrderMessage, UIMessage uiMessage) {
        // Only messages that have JSON content navigate; a parse failure or a null bean ends in
        // the catch below, and nothing is opened.
        if (invitationOrderMessage != null && invitationOrderMessage.getContent() != null) {
            try {
                OrderDetailBean orderDetailBean = JsonUtil.parseJson(invitationOrderMessage.getContent(), OrderDetailBean.class);
                UIHelper.startOrderDetailActivity(view.getContext(), orderDetailBean.getOrderId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position, InvitationOrderMessage content, UIMessage message) {
        super.onItemLongClick(view, position, content, message);

        // Subtracting the client's time delta gives a time on the same clock as the message's sent
        // time, so the age check below compares like with like.
        long deltaTime = RongIM.getInstance().getDeltaTime();
        long normalTime = System.currentTimeMillis() - deltaTime;

        // These defaults turn recall off if either resource is missing: the flag stays false and
        // the interval stays -1.
        boolean enableMessageRecall = false;
        int messageRecallInterval = -1;

        try {
            enableMessageRecall = RongContext.getInstance().getResources().getBoolean(R.bool.rc_enable_message_recall);
            messageRecallInterval = RongContext.getInstance().getResources().getInteger(R.integer.rc_message_recall_interval);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The menu is shown for any message that is not in the SENDING state, and also for a
        // SENDING message whose progress has reached 100.
        if (!message.getSentStatus().equals(Message.SentStatus.SENDING) || message.getProgress() >= 100) {

            String[] items;
            // Recall is offered only inside the configured window, which is given in seconds and
            // converted to milliseconds; with an interval of 120, a message sent 90000 ms ago
            // qualifies and one sent 130000 ms ago does not.
            if (message.getSentStatus().equals(Message.SentStatus.SENT)
                    && enableMessageRecall
                    && normalTime - message.getSentTime() <= messageRecallInterval * 1000
                    && message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())
                    && !message.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE) &&
                    !message.getConversationType().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE) &&
                    !message.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE) &&
                    !message.getConversationType().equals(Conversation.ConversationType.SYSTEM) &&
                    !message.getConversationType().equals(Conversation.ConversationType.CHATROOM)) {

                items = new String[]{
                        view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete),
                        view.getContext().getResources().getString(R.string.rc_dialog_item_message_recall)};
            } else {
                items = new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};
            }

            OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                @Override
                public void onOptionsItemClicked(int which) {
                    // Indices follow the items array, so 0 is always delete; 1 exists only in the
                    // two-item list built when recall is allowed.
                    if (which == 0) {
                        // Any pending media upload for the message is cancelled first, and then
                        // the local message is deleted by id.
                        RongIM.getInstance().cancelSendMediaMessage(message.getMessage(), null);
                        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                    } else if (which == 1) {
                        RongIM.getInstance().recallMessage(message.getMessage(), getPushContent(view.getContext(), message));
                    }
                }
            });
            dialog.show();

        }

    }


    @Override
    public void bindView(View v, int position, InvitationOrderMessage content, UIMessage message) {
        // The holder comes from the tag that newView set, so this needs a row view created by
        // newView.
        ViewHolder holder = (ViewHolder) v.getTag();
        if (content != null) {
            String extra = content.getContent();
            try {
                if (extra != null) {
                    OrderDetailBean orderDetailBean = JsonUtil.parseJson(content.getContent(), OrderDetailBean.class);
                    // Outgoing and incoming messages get different bubble backgrounds.
                    if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                        holder.iomLl.setBackgroundResource(R.drawable.tv_bg5);
                    } else {
                        holder.iomLl.setBackgroundResource(R.drawable.tv_bg4);
                    }

                    holder.typeTv.setText(StringUtil.isNull(orderDetailBean.getServiceTypeDes()) ? "" : orderDetailBean.getServiceTypeDes());
                    holder.timeTv.setText(StringUtil.isNull(orderDetailBean.getAppointmentTime()) ? "" : orderDetailBean.getAppointmentTime());
                    // The hour count is the integer quotient of minutes by unit minutes; for
                    // example 150 and 60 give 2, because the remainder is dropped.
                    int hour = 0;
                    if (!StringUtil.isNull(orderDetailBean.getMinutes()) && !StringUtil.isNull(orderDetailBean.getUnitMinutes())) {
                        // A zero or non-numeric value throws here, and the row then shows 0.
                        try {
                            hour = Integer.parseInt(orderDetailBean.getMinutes()) / Integer.parseInt(orderDetailBean.getUnitMinutes());
                        } catch (Exception ex) {
                            hour = 0;
                        }
                    }
                    holder.unitMinutesTv.setText(hour + "小时");
                    // An empty price leaves the field blank; otherwise the formatted price is
                    // prefixed with the app's money symbol.
                    holder.priceTv.setText(StringUtil.isNull(orderDetailBean.getOrderPayablePrice()) ? "" : AppConfig.ENUM_MONEY_SYMBOL + StringUtil.formatPrice(orderDetailBean.getOrderPayablePrice()));
                    holder.addressTv.setText(StringUtil.isNull(orderDetailBean.getServiceAddress()) ? "" : orderDetailBean.getServiceAddress());
                    // An empty buyer remark shows a fixed placeholder instead of blank text.
                    holder.remarkTv.setText(StringUtil.isNull(orderDetailBean.getBuyerRemark()) ? "无" : orderDetailBean.getBuyerRemark());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If parsing fails, or the bean is null and a getter throws, every text field is
                // cleared; the background keeps whatever value it had before.
                holder.typeTv.setText("");
                holder.timeTv.setText("");
                holder.unitMinutesTv.setText("");
                holder.priceTv.setText("");
                holder.addressTv.setText("");
                holder.remarkTv.setText("");
            }
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // The layout is inflated against the parent for its layout params but not attached, since
        // the list adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_invitation_order_message, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

}
