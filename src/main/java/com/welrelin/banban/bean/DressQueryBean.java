/*
 * Mutable set of outfit filters: style, sex, near, online and sort, all strings. Each starts null
 * and changes only through its setter, so one instance can be edited repeatedly and read back
 * through its getters.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 穿搭筛选条件
 */
public class DressQueryBean implements Serializable {

    /**
     * Unset filters stay null; nothing here treats null and an empty string differently or checks
     * allowed values.
     */
    private String style;
    private String sex;
    private String near;
    private String online;
    private String sort;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNear() {
        return near;
    }

    public void setNear(String near) {
        this.near = near;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
