/*
 * A code and display-name pair with a local checked flag. Code and name are fixed after
 * construction, and only checked can change.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 通用枚举
 */
public class CommonEnumBean implements Serializable {

    private String code;
    private String name;
    private boolean checked;  //本地选中状态

    /**
     * This form leaves code and name null and checked false until filled some other way.
     */
    public CommonEnumBean() {
    }

    public CommonEnumBean(String code, String name, boolean checked) {
        this.code = code;
        this.name = name;
        this.checked = checked;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
