/*
 * One answer to a help request: text, creation time, author icon and name, like count, and whether
 * the current user liked it. Only the two like fields have setters, so those can be updated in
 * place while the rest stay as loaded.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 求助回答
 */
public class SeekHelpDetailBean implements Serializable {

    private String id;
    private String answer;
    private String createTime;
    private String ownerIcon;
    private String ownerName;
    /**
     * An int, unlike the string fields, so an unfilled value reads as 0.
     */
    private int likes;
    private String isCurrentUserLike;

    public String getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOwnerIcon() {
        return ownerIcon;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getIsCurrentUserLike() {
        return isCurrentUserLike;
    }

    public void setIsCurrentUserLike(String isCurrentUserLike) {
        this.isCurrentUserLike = isCurrentUserLike;
    }
}
