/*
 * Read-only push message: id, title, body, creation time, read flag, relation and sub-class, all
 * as strings. It also carries an OrderDetailBean as extra info. The read flag is a string, not a
 * boolean.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 推送消息
 */
public class PushMessageBean implements Serializable {

    private String id;
    private String title;
    private String body;
    private String createTime;
    private String isRead;
    private String relate;
    private String subClassification;
    /**
     * Nests a whole OrderDetailBean, so serializing a message also serializes that order.
     */
    private OrderDetailBean extraInfo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getRelate() {
        return relate;
    }

    public String getSubClassification() {
        return subClassification;
    }

    public OrderDetailBean getExtraInfo() {
        return extraInfo;
    }
}
