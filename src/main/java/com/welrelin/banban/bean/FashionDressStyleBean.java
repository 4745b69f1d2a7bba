/*
 * Read-only pair of a style code and its display name, with no setters or constructor arguments.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 风格分类
 */
public class FashionDressStyleBean implements Serializable {

    private String style;
    private String styleName;

    public String getStyle() {
        return style;
    }

    public String getStyleName() {
        return styleName;
    }
}
