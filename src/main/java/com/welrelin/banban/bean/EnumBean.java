/*
 * Pairs a fixed display label with a value that can be replaced later through setValue; the label
 * has no setter.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 本地选项(显示文字, 值)
 */
public class EnumBean implements Serializable {

    private String label;
    private String value;

    /**
     * Both arguments are stored exactly as given, null included.
     */
    public EnumBean(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
