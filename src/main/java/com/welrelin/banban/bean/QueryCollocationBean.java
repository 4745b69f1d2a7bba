/*
 * Query conditions for a personal home page search, filled in by the caller through setters. Only
 * id and name can be read back. Style, sex, online, instance, latitude and longitude have setters
 * only, so no method in the class reads them.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 个人主页查询条件
 */
public class QueryCollocationBean implements Serializable {

    private String id;
    private String name;
    private String style;
    private String sex;
    private String online;
    private String instance;  //距离
    /**
     * Latitude and longitude are plain strings; no format or range is checked here.
     */
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
