// Stand-in for RongCloud IMKit 2.x io.rong.imkit.model.UIMessage (the service is not rebuilt here):
// a Message as one row of the conversation screen, plus its upload progress.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class UIMessage {

    private final Message message;
    private int progress;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public String getObjectName() {
        return message.getObjectName();
    }

    /** 0..100; messages without an upload are complete. */
    public int getProgress() {
        return message.getSentStatus() == Message.SentStatus.SENDING ? progress : 100;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
