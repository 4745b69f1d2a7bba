/*
 * Read-only holder for one booth entry: image, title, like count, and the owner's icon and name.
 * With no setters, the fields keep their defaults (null, and 0 for likes) unless filled some other
 * way, such as by Java deserialization.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 摊位内容
 */
public class BoothItem implements Serializable {

    private String image;
    private String title;
    private int likes;
    private String ownerIcon;
    private String ownerName;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getLikes() {
        return likes;
    }

    public String getOwnerIcon() {
        return ownerIcon;
    }

    public String getOwnerName() {
        return ownerName;
    }
}
