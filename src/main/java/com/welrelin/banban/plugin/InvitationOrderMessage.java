/*
 * Custom Rong IM message content that carries one string, the order detail JSON, under the key
 * "content". Outgoing messages are turned into UTF-8 JSON by encode, and incoming bytes are turned
 * back by the byte[] constructor. The Parcel constructor, writeToParcel and CREATOR write and read
 * that same single string, so the message can be parceled. The MessageTag flags mark it as counted
 * and persisted.
 */
package com.welrelin.banban.plugin;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 自定义IM消息：邀请订单，content 为订单详情（OrderDetailBean）的json
 */
@MessageTag(value = "BB:InvitationOrderMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class InvitationOrderMessage extends MessageContent {

    /**
     * The JSON key written by encode and read by the byte[] constructor; both must use the same
     * key.
     */
    private static final String KEY_CONTENT = "content";

    /**
     * 订单详情json
     */
    private String content;

    /**
     * Private, so new outgoing messages are made only through obtain.
     */
    private InvitationOrderMessage() {
    }

    /**
     * content may be null; JSONObject.put with a null value removes the key, so encode then gives
     * "{}", and decoding that leaves content null.
     */
    public static InvitationOrderMessage obtain(String content) {
        InvitationOrderMessage message = new InvitationOrderMessage();
        message.content = content;
        return message;
    }

    /**
     * 解码：收到的消息数据转为消息内容
     */
    public InvitationOrderMessage(byte[] data) {
        // If either the UTF-8 conversion or the JSON parse fails, the object is still built but
        // content stays null.
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (jsonStr == null) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has(KEY_CONTENT)) {
                // The has check leaves content null when the key is absent; optString also turns a
                // non-string value into its text, for example 5 into "5".
                content = jsonObj.optString(KEY_CONTENT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 编码：消息内容转为json数据
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(KEY_CONTENT, content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Gives null if either the JSON put or the UTF-8 encoding throws.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    public InvitationOrderMessage(Parcel in) {
        // Reads the single string in the same order writeToParcel writes it; any new field must be
        // added at the same position on both sides.
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    public static final Parcelable.Creator<InvitationOrderMessage> CREATOR = new Parcelable.Creator<InvitationOrderMessage>() {

        @Override
        public InvitationOrderMessage createFromParcel(Parcel source) {
            return new InvitationOrderMessage(source);
        }

        @Override
        public InvitationOrderMessage[] newArray(int size) {
            return new InvitationOrderMessage[size];
        }
    };
}
