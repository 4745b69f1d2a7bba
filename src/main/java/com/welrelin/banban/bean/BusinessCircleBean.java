/*
 * Describes a city by code and name, together with its list of business circles and a checked flag
 * that is only local selection state. Every field has a setter, so an instance can be built or
 * edited in place.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市商圈
 */
public class BusinessCircleBean implements Serializable {

    private String code;  //城市编码
    private String name;
    private boolean checked;  //本地选中状态
    private List<CommonEnumBean> businessCircle;  //商圈

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns the stored list itself, so changes made through it, such as toggling a circle's
     * checked flag, show through this bean.
     */
    public List<CommonEnumBean> getBusinessCircle() {
        return businessCircle;
    }

    public void setBusinessCircle(List<CommonEnumBean> businessCircle) {
        this.businessCircle = businessCircle;
    }
}
