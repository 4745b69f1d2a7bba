/*
 * Read-only template with a name and a list of BoothBean entries; getBooths returns the stored
 * list itself, which may be null.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页模板
 */
public class BoothTemplateBean implements Serializable {

    private String name;
    private List<BoothBean> booths;

    public String getName() {
        return name;
    }

    public List<BoothBean> getBooths() {
        return booths;
    }
}
