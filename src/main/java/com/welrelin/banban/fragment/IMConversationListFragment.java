package com.welrelin.banban.fragment;

import android.net.Uri;

import com.welrelin.banban.base.DresselpApp;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 消息：(1)融云会话列表
 */
public class IMConversationListFragment extends ConversationListFragment {

    public static IMConversationListFragment newInstance() {
        IMConversationListFragment fragment = new IMConversationListFragment();
        // Same scheme as the conversation Uri built in IMConversationActivity:
        // rong://<package>/conversationlist?<type>=<aggregate>. "false" lists each conversation of
        // that type on its own row instead of folding them into one.
        Uri uri = Uri.parse("rong://" + DresselpApp.getInstance().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //私聊
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false") //系统
                .build();
        fragment.setUri(uri);
        return fragment;
    }
}
