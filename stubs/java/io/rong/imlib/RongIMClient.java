// Stand-in for RongCloud IMLib 2.x io.rong.imlib.RongIMClient (the IM service is not rebuilt here).
// A plain in-memory IM "server" shared by every user of this process:
// - connect(token) succeeds with the user id the token carries: a token is "<userId>@<anything>" (as real
//   tokens are "<base64>@<navi host>"): "42@rc.local" connects as user "42". A token that is blank, has no
//   '@' or nothing before it answers onTokenIncorrect (so the app server replacement must hand out
//   rongCloudToken = "<app user id>@..."). init(Context) (called by RongIM.init) starts from an empty state.
// - sendMessage stores the message in the sender's conversation and, for PRIVATE conversations, a decoded
//   copy (encode() -> (byte[]) constructor of the content class) in the receiver's conversation, unless
//   the receiver has the sender on its blacklist (then the send fails with REJECTED_BY_BLACKLIST).
// - the blacklist is kept per user; conversations, messages and unread counts can be read back through
//   getConversationList / getLatestMessages / getBlacklist / getBlacklistStatus / getTotalUnreadCount.
// Callbacks are delivered on the main thread, as the real SDK does.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

public class RongIMClient {

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        /** The token was rejected: fetch a new one from the app server. */
        public abstract void onTokenIncorrect();
    }

    public static abstract class GetBlacklistCallback extends ResultCallback<String[]> {
    }

    /**
     * No callback method and no way to register a listener exist here, so status changes can only
     * be read by polling getCurrentConnectionStatus; the SDK's listener has
     * onChanged(ConnectionStatus), registered through setConnectionStatusListener, and more
     * states, such as being kicked offline by another client.
     */
    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, TOKEN_INCORRECT
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    /**
     * Only these five codes exist here, with no numeric values; the SDK's ErrorCode has many more,
     * each with its own number.
     */
    public enum ErrorCode {
        IPC_DISCONNECT, REJECTED_BY_BLACKLIST, RC_NET_CHANNEL_INVALID, RC_MSG_NOT_FOUND, PARAMETER_ERROR
    }

    /** One conversation of one user. */
    private static final class ConversationRecord {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;

        ConversationRecord(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Object LOCK = new Object();

    private static String currentUserId;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final Map<String, Map<String, ConversationRecord>> conversations = new HashMap<>();
    private static final Map<String, Set<String>> blacklists = new HashMap<>();
    private static final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private static int nextMessageId = 1;
    private static long nextUid = 1;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Starts from an empty state: nobody connected, no conversations, no blacklists. */
    public static void init(Context context) {
        // Every conversation, message and blacklist lives only in these static maps and is wiped
        // on each init, so nothing survives a restart; the SDK keeps messages and conversations in
        // a local database across launches.
        synchronized (LOCK) {
            currentUserId = null;
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            messageTypes.clear();
            conversations.clear();
            blacklists.clear();
            nextMessageId = 1;
            nextUid = 1;
        }
        registerMessageType(TextMessage.class);
        registerMessageType(RecallNotificationMessage.class);
    }

    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        MessageTag tag = messageContentClass.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(messageContentClass.getName() + " has no @MessageTag");
        }
        synchronized (LOCK) {
            messageTypes.put(tag.value(), messageContentClass);
        }
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final String userId = userIdFromToken(token);
        if (userId == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    synchronized (LOCK) {
                        currentUserId = null;
                    }
                    setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return INSTANCE;
        }
        status = ConnectionStatusListener.ConnectionStatus.CONNECTING;
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    currentUserId = userId;
                }
                setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
        return INSTANCE;
    }

    /** "42@rc.local" -> "42"; null for a token the stand-in rejects (blank, no '@', nothing before it). */
    static String userIdFromToken(String token) {
        if (token == null) {
            return null;
        }
        String t = token.trim();
        int at = t.indexOf('@');
        return at > 0 ? t.substring(0, at) : null;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Local clock minus server clock: the server is this process, so always 0. */
    public long getDeltaTime() {
        return 0L;
    }

    /** Disconnects but keeps the user (the real SDK keeps receiving pushes for it). */
    public void disconnect() {
        post(new Runnable() {
            @Override
            public void run() {
                setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            }
        });
    }

    /** Disconnects and forgets the user. */
    public void logout() {
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    currentUserId = null;
                }
                setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            }
        });
    }

    // ---------------------------------------------------------------- blacklist

    public void addToBlacklist(String userId, OperationCallback callback) {
        changeBlacklist(userId, true, callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        changeBlacklist(userId, false, callback);
    }

    private void changeBlacklist(final String userId, final boolean add, final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                ErrorCode error = checkConnected(userId);
                if (error != null) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                    return;
                }
                synchronized (LOCK) {
                    if (add) {
                        blacklistOf(currentUserId).add(userId);
                    } else {
                        blacklistOf(currentUserId).remove(userId);
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void getBlacklistStatus(final String userId, final ResultCallback<BlacklistStatus> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                ErrorCode error = checkConnected(userId);
                if (error != null) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                    return;
                }
                boolean in;
                synchronized (LOCK) {
                    in = blacklistOf(currentUserId).contains(userId);
                }
                if (callback != null) {
                    callback.onSuccess(in ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
                }
            }
        });
    }

    public void getBlacklist(final GetBlacklistCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                ErrorCode error = checkConnected("-");
                if (error != null) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                    return;
                }
                String[] ids;
                synchronized (LOCK) {
                    Set<String> set = blacklistOf(currentUserId);
                    ids = set.toArray(new String[set.size()]);
                }
                if (callback != null) {
                    callback.onSuccess(ids);
                }
            }
        });
    }

    // ---------------------------------------------------------------- messages

    public void sendMessage(final Message message, final String pushContent, final String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored because nothing is pushed here; the SDK sends them
        // with the push notification for a receiver who is offline.
        post(new Runnable() {
            @Override
            public void run() {
                if (message == null || message.getContent() == null || message.getConversationType() == null
                        || message.getTargetId() == null || message.getTargetId().length() == 0) {
                    if (callback != null) {
                        callback.onError(message, ErrorCode.PARAMETER_ERROR);
                    }
                    return;
                }
                String me = currentUserId;
                if (me == null) {
                    if (callback != null) {
                        callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
                    }
                    return;
                }
                long now = System.currentTimeMillis();
                synchronized (LOCK) {
                    message.setSenderUserId(me);
                    message.setMessageDirection(Message.MessageDirection.SEND);
                    message.setSentStatus(Message.SentStatus.SENDING);
                    message.setSentTime(now);
                    message.setUId("uid-" + (nextUid++));
                    message.setObjectName(message.getObjectName());
                    if (isPersisted(message.getContent())) {
                        message.setMessageId(nextMessageId++);
                        record(me, message.getConversationType(), message.getTargetId(), true).messages.add(message);
                    }
                }
                notifyChanged();
                if (callback != null) {
                    callback.onAttached(message);
                }
                ErrorCode error = null;
                if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    error = ErrorCode.RC_NET_CHANNEL_INVALID;
                } else {
                    synchronized (LOCK) {
                        if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                                && blacklistOf(message.getTargetId()).contains(me)) {
                            error = ErrorCode.REJECTED_BY_BLACKLIST;
                        }
                    }
                }
                if (error != null) {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    notifyChanged();
                    if (callback != null) {
                        callback.onError(message, error);
                    }
                    return;
                }
                message.setSentStatus(Message.SentStatus.SENT);
                deliver(message, now);
                notifyChanged();
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    /** Puts a received copy into the receiver's conversation (private conversations only). */
    private static void deliver(Message sent, long now) {
        String me = sent.getSenderUserId();
        String to = sent.getTargetId();
        // Group, discussion and chat-room messages stop here and reach no other user, unlike the
        // service, which delivers them to the members of the conversation.
        if (sent.getConversationType() != Conversation.ConversationType.PRIVATE || to.equals(me)
                || !isPersisted(sent.getContent())) {
            return;
        }
        Message copy = new Message();
        copy.setConversationType(sent.getConversationType());
        copy.setTargetId(me);
        copy.setSenderUserId(me);
        copy.setMessageDirection(Message.MessageDirection.RECEIVE);
        copy.setSentStatus(Message.SentStatus.SENT);
        copy.setSentTime(sent.getSentTime());
        copy.setReceivedTime(now);
        copy.setUId(sent.getUId());
        copy.setObjectName(sent.getObjectName());
        copy.setExtra(sent.getExtra());
        copy.setContent(decodedCopy(sent.getContent()));
        synchronized (LOCK) {
            copy.setMessageId(nextMessageId++);
            ConversationRecord r = record(to, copy.getConversationType(), me, true);
            r.messages.add(copy);
            if (isCounted(copy.getContent())) {
                r.unread++;
            }
        }
    }

    /** What the receiving client decodes from the bytes encode() produced, if the type is registered. */
    private static MessageContent decodedCopy(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Class<? extends MessageContent> type;
        synchronized (LOCK) {
            type = tag == null ? null : messageTypes.get(tag.value());
        }
        if (type == null) {
            return content;
        }
        try {
            byte[] data = content.encode();
            Constructor<? extends MessageContent> c = type.getConstructor(byte[].class);
            return c.newInstance((Object) data);
        } catch (Exception e) {
            e.printStackTrace();
            return content;
        }
    }

    /** Inserts a message into the current user's local store only (e.g. to simulate one received). */
    public void insertMessage(final Conversation.ConversationType type, final String targetId, final String senderUserId,
                              final MessageContent content, final ResultCallback<Message> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                String me = currentUserId;
                if (me == null || type == null || targetId == null || content == null) {
                    if (callback != null) {
                        callback.onError(me == null ? ErrorCode.IPC_DISCONNECT : ErrorCode.PARAMETER_ERROR);
                    }
                    return;
                }
                String sender = senderUserId == null ? me : senderUserId;
                Message m = Message.obtain(targetId, type, content);
                m.setSenderUserId(sender);
                boolean mine = sender.equals(me);
                m.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
                m.setSentStatus(Message.SentStatus.SENT);
                long now = System.currentTimeMillis();
                m.setSentTime(now);
                m.setReceivedTime(now);
                synchronized (LOCK) {
                    m.setUId("uid-" + (nextUid++));
                    m.setMessageId(nextMessageId++);
                    ConversationRecord r = record(me, type, targetId, true);
                    r.messages.add(m);
                    if (!mine && isCounted(content)) {
                        r.unread++;
                    }
                }
                notifyChanged();
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }
        });
    }

    /** The newest {@code count} messages of a conversation of the current user, newest first. */
    public void getLatestMessages(final Conversation.ConversationType type, final String targetId, final int count,
                                  final ResultCallback<List<Message>> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (currentUserId == null) {
                    callback.onError(ErrorCode.IPC_DISCONNECT);
                    return;
                }
                callback.onSuccess(latestMessagesNow(type, targetId, count));
            }
        });
    }

    /**
     * Synchronous read of the current user's messages in one conversation, newest first (stand-in only;
     * the stand-in conversation screen draws from it).
     */
    public List<Message> latestMessagesNow(Conversation.ConversationType type, String targetId, int count) {
        List<Message> result = new ArrayList<>();
        synchronized (LOCK) {
            ConversationRecord r = currentUserId == null ? null : record(currentUserId, type, targetId, false);
            if (r != null) {
                for (int i = r.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                    result.add(r.messages.get(i));
                }
            }
        }
        return result;
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback,
                                    final Conversation.ConversationType... types) {
        post(new Runnable() {
            @Override
            public void run() {
                if (currentUserId == null) {
                    callback.onError(ErrorCode.IPC_DISCONNECT);
                    return;
                }
                callback.onSuccess(conversationListNow(types));
            }
        });
    }

    /**
     * Synchronous read of the current user's conversations (optionally of the given types), the one with
     * the newest message first (stand-in only; the stand-in conversation list draws from it).
     */
    public List<Conversation> conversationListNow(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (LOCK) {
            Map<String, ConversationRecord> mine = currentUserId == null ? null : conversations.get(currentUserId);
            if (mine == null) {
                return result;
            }
            for (ConversationRecord r : mine.values()) {
                if (types != null && types.length > 0 && !contains(types, r.type)) {
                    continue;
                }
                Conversation c = new Conversation();
                c.setConversationType(r.type);
                c.setTargetId(r.targetId);
                c.setUnreadMessageCount(r.unread);
                if (!r.messages.isEmpty()) {
                    Message last = r.messages.get(r.messages.size() - 1);
                    c.setLatestMessage(last.getContent());
                    c.setSentTime(last.getSentTime());
                    c.setReceivedTime(last.getReceivedTime());
                    c.setSenderUserId(last.getSenderUserId());
                    c.setObjectName(last.getObjectName());
                }
                result.add(c);
            }
        }
        // Conversations are ordered only by the sent time of their newest message; the SDK lists
        // conversations that are set to top ahead of the rest.
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return a.getSentTime() == b.getSentTime() ? 0 : (a.getSentTime() > b.getSentTime() ? -1 : 1);
            }
        });
        return result;
    }

    public void getTotalUnreadCount(final ResultCallback<Integer> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                int total = 0;
                synchronized (LOCK) {
                    Map<String, ConversationRecord> mine = currentUserId == null ? null : conversations.get(currentUserId);
                    if (mine != null) {
                        for (ConversationRecord r : mine.values()) {
                            total += r.unread;
                        }
                    }
                }
                callback.onSuccess(total);
            }
        });
    }

    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String targetId,
                                          final ResultCallback<Boolean> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                boolean changed = false;
                synchronized (LOCK) {
                    ConversationRecord r = currentUserId == null ? null : record(currentUserId, type, targetId, false);
                    if (r != null && r.unread > 0) {
                        r.unread = 0;
                        changed = true;
                    }
                }
                if (changed) {
                    notifyChanged();
                }
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }
        });
    }

    /** Deletes the current user's local copies with these message ids. */
    public void deleteMessages(final int[] messageIds, final ResultCallback<Boolean> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (messageIds == null || messageIds.length == 0) {
                    if (callback != null) {
                        callback.onError(ErrorCode.PARAMETER_ERROR);
                    }
                    return;
                }
                boolean any = false;
                synchronized (LOCK) {
                    Map<String, ConversationRecord> mine = currentUserId == null ? null : conversations.get(currentUserId);
                    if (mine != null) {
                        for (ConversationRecord r : mine.values()) {
                            for (int i = r.messages.size() - 1; i >= 0; i--) {
                                for (int id : messageIds) {
                                    if (r.messages.get(i).getMessageId() == id) {
                                        r.messages.remove(i);
                                        any = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                notifyChanged();
                if (callback != null) {
                    callback.onSuccess(any);
                }
            }
        });
    }

    /** Replaces the message with a RecallNotificationMessage for the sender and the receiver. */
    public void recallMessage(final Message message, final String pushContent,
                              final ResultCallback<RecallNotificationMessage> callback) {
        // pushContent is ignored here as well; the other side's copy is changed directly in
        // memory, and no push notification is sent.
        post(new Runnable() {
            @Override
            public void run() {
                String me = currentUserId;
                if (message == null || message.getUId() == null || me == null || !me.equals(message.getSenderUserId())) {
                    if (callback != null) {
                        callback.onError(me == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.PARAMETER_ERROR);
                    }
                    return;
                }
                RecallNotificationMessage notice = new RecallNotificationMessage(me, System.currentTimeMillis(),
                        message.getObjectName());
                boolean found = false;
                synchronized (LOCK) {
                    for (Map<String, ConversationRecord> owner : conversations.values()) {
                        for (ConversationRecord r : owner.values()) {
                            for (Message m : r.messages) {
                                if (message.getUId().equals(m.getUId())) {
                                    m.setContent(notice);
                                    m.setObjectName("RC:RcNtf");
                                    found = true;
                                }
                            }
                        }
                    }
                }
                if (!found) {
                    if (callback != null) {
                        callback.onError(ErrorCode.RC_MSG_NOT_FOUND);
                    }
                    return;
                }
                message.setContent(notice);
                message.setObjectName("RC:RcNtf");
                notifyChanged();
                if (callback != null) {
                    callback.onSuccess(notice);
                }
            }
        });
    }

    // ---------------------------------------------------------------- stand-in plumbing

    /** Stand-in only: runs {@code listener} on the main thread whenever stored messages change. */
    public static void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public static void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /** Stand-in only: tells the change listeners that something they draw changed. */
    public static void notifyChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                for (Runnable r : changeListeners) {
                    r.run();
                }
            }
        });
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
    }

    private static ErrorCode checkConnected(String userId) {
        if (currentUserId == null || status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return ErrorCode.RC_NET_CHANNEL_INVALID;
        }
        if (userId == null || userId.length() == 0) {
            return ErrorCode.PARAMETER_ERROR;
        }
        return null;
    }

    private static Set<String> blacklistOf(String userId) {
        Set<String> set = blacklists.get(userId);
        if (set == null) {
            set = new LinkedHashSet<>();
            blacklists.put(userId, set);
        }
        return set;
    }

    private static ConversationRecord record(String owner, Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, ConversationRecord> mine = conversations.get(owner);
        if (mine == null) {
            if (!create) {
                return null;
            }
            mine = new LinkedHashMap<>();
            conversations.put(owner, mine);
        }
        String key = type.getName() + ":" + targetId;
        ConversationRecord r = mine.get(key);
        if (r == null && create) {
            r = new ConversationRecord(type, targetId);
            mine.put(key, r);
        }
        return r;
    }

    private static boolean isPersisted(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISPERSISTED) != 0;
    }

    private static boolean isCounted(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
    }

    private static boolean contains(Conversation.ConversationType[] types, Conversation.ConversationType type) {
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
