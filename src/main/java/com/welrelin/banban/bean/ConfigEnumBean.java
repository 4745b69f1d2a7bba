/*
 * Read-only pair of a value string and its des string, with no setters or constructor arguments.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 配置枚举
 */
public class ConfigEnumBean implements Serializable {

    private String value;
    private String des;

    public String getValue() {
        return value;
    }

    public String getDes() {
        return des;
    }
}
