// Stand-in for RongCloud IMKit 2.x io.rong.imkit.fragment.ConversationListFragment (the service is not
// rebuilt here): a support Fragment with a view built in code listing the current user's conversations,
// newest first. Each row (tag "rc_conversation_<index>") shows the other side's name (from the user-info
// cache / RongIM.UserInfoProvider, else the id), the newest message's summary (the registered provider's
// getContentSummary, or the text) and the unread count (tag "rc_unread_message", hidden when 0); a tap
// opens the conversation through RongIM.startConversation. With no conversation, "暂无会话" shows
// (tag "rc_empty"). setUri(rong://<pkg>/conversationlist?private=false&system=true...) limits the list to
// the types named as query parameters; without a URI every type is listed.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

public class ConversationListFragment extends Fragment {

    private Uri uri;
    private ListView listView;
    private TextView emptyView;
    private ConversationAdapter adapter;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
        refresh();
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        listView = new ListView(context);
        listView.setTag("rc_list");
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        // Only a tap is handled here; IMKit's list also answers a long press with a menu for
        // pinning or deleting the conversation.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = adapter.items.get(position);
                RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(),
                        titleOf(c.getTargetId()));
            }
        });
        root.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setTag("rc_empty");
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.addChangeListener(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.removeChangeListener(refresher);
    }

    /**
     * Only whether a type's query parameter is present counts here; its value is ignored, so a
     * type passed as "true" still gets one row per conversation, whereas IMKit folds a type marked
     * "true" into one aggregated row and lists a type marked "false" conversation by conversation.
     */
    private Conversation.ConversationType[] types() {
        List<Conversation.ConversationType> list = new ArrayList<>();
        if (uri != null) {
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (uri.getQueryParameter(t.getName()) != null) {
                    list.add(t);
                }
            }
        }
        return list.toArray(new Conversation.ConversationType[list.size()]);
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.items = RongIMClient.getInstance().conversationListNow(types());
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static String titleOf(String userId) {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(userId);
        return info != null && info.getName() != null ? info.getName() : userId;
    }

    @SuppressWarnings("unchecked")
    private static CharSequence summaryOf(Conversation c) {
        MessageContent content = c.getLatestMessage();
        if (content == null) {
            return "";
        }
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof RecallNotificationMessage) {
            return "撤回了一条消息";
        }
        IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(content.getClass());
        if (provider != null) {
            CharSequence summary = provider.getContentSummary(content);
            return summary == null ? "" : summary;
        }
        return "[" + c.getObjectName() + "]";
    }

    private class ConversationAdapter extends BaseAdapter {
        List<Conversation> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Conversation c = items.get(position);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

            // Each row here shows only the name, the newest message's summary and the unread
            // count; IMKit's rows also show the other side's portrait and the time of the newest
            // message.
            LinearLayout row = new LinearLayout(context);
            row.setTag("rc_conversation_" + position);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setTag("rc_conversation_title");
            title.setText(titleOf(c.getTargetId()));
            texts.addView(title);
            TextView summary = new TextView(context);
            summary.setTag("rc_conversation_content");
            summary.setText(summaryOf(c));
            texts.addView(summary);
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            TextView unread = new TextView(context);
            unread.setTag("rc_unread_message");
            unread.setText(String.valueOf(c.getUnreadMessageCount()));
            unread.setVisibility(c.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
            row.addView(unread);
            return row;
        }
    }
}
