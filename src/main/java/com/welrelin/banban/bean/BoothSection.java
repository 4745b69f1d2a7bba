/*
 * Read-only pair of a section title and its title color, both kept as strings, so any color
 * parsing happens where they are used.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 摊位标题
 */
public class BoothSection implements Serializable {

    private String title;
    private String titleColor;

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }
}
