/*
 * Mutable record of a third-party login result: open id, display name, gender, avatar address and
 * the platform that issued it. Every field is a string with both a getter and a setter, and none
 * is validated, so the object carries whatever the caller sets until it is read.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 第三方登录信息
 */
public class ThirdPartyLoginInfoBean implements Serializable {

    private String openid;
    private String name;
    private String unionGender;
    private String iconurl;
    private String platformType;  //0 微博 1 微信 4 QQ

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnionGender() {
        return unionGender;
    }

    public void setUnionGender(String unionGender) {
        this.unionGender = unionGender;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }
}
