/*
 * Holds two strings, relate and type, through plain getters and setters; being Serializable, it
 * can be passed whole in an Intent or Bundle.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 阿里云推送附加信息
 */
public class ALiPushInfoBean implements Serializable {

    private String relate;
    private String type;

    public String getRelate() {
        return relate;
    }

    public void setRelate(String relate) {
        this.relate = relate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
