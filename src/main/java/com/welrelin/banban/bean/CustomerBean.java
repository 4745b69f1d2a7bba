/*
 * One entry in a user list: id, icon, nickname, sex, signature, distance, last-active interval,
 * follow flag and style tags. Distance and last activity are kept as ready-made strings rather
 * than computed here. Only the follow flag has a setter, so a follow toggle can be reflected on
 * the same object.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户列表项
 */
public class CustomerBean implements Serializable {

    private String id;
    private String icon;
    private String nickname;
    private String sex;
    private String sign;
    private String distance;  //距离
    private String lastActiveTimeInterval;  //最后活跃时间
    /**
     * A string flag rather than a boolean, so comparisons depend on the value format it was filled
     * with.
     */
    private String isFollow;
    private List<CommonEnumBean> style;  //风格标签

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getDistance() {
        return distance;
    }

    public String getLastActiveTimeInterval() {
        return lastActiveTimeInterval;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public List<CommonEnumBean> getStyle() {
        return style;
    }
}
