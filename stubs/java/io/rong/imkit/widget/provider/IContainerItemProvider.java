// Stand-in for RongCloud IMKit 2.x io.rong.imkit.widget.provider.IContainerItemProvider (the service is not
// rebuilt here). A MessageProvider draws one MessageContent type in the stand-in conversation screen
// (io.rong.imkit.fragment.ConversationFragment) and gives its one-line summary for the conversation list.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage>, Cloneable {

        @Override
        @SuppressWarnings("unchecked")
        public final void bindView(View v, int position, UIMessage data) {
            bindView(v, position, (K) data.getContent(), data);
        }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        /** The one-line text the conversation list shows when this is the newest message. */
        public abstract Spannable getContentSummary(K data);

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        /** Nothing by default; providers add their own long-press menu. */
        public void onItemLongClick(View view, int position, K content, UIMessage message) {
        }

        /** The push text sent with a recall of this message: "<sender name>撤回了一条消息". */
        public String getPushContent(Context context, UIMessage message) {
            String name = message.getSenderUserId();
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(name);
            if (info != null && info.getName() != null) {
                name = info.getName();
            }
            return name + "撤回了一条消息";
        }
    }
}
