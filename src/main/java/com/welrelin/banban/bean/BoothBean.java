/*
 * Describes one booth entry. It holds a style string given at construction, a section, and an item
 * that wraps a list of BoothItem entries. It joins a visitor-style lookup by handing itself to
 * TypeFactory, whose overload for BoothBean yields the int type.
 */
package com.welrelin.banban.bean;

import com.welrelin.banban.factory.TypeFactory;
import com.welrelin.banban.factory.Visitable;

import java.io.Serializable;
import java.util.List;

/**
 * @描述: 摊位数据
 */
public class BoothBean extends BeanBase implements Visitable {

    private String style;
    private BoothSection section;
    private ItemBean item;

    public BoothBean(String style) {
        this.style = style;
    }

    /**
     * Double dispatch: typeFactory.type(this) binds to the BoothBean overload at compile time, so
     * each bean class needs its own override.
     */
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    public BoothSection getSection() {
        return section;
    }

    public void setSection(BoothSection section) {
        this.section = section;
    }

    public static class ItemBean implements Serializable {
        private List<BoothItem> boothItem;

        public List<BoothItem> getBoothItem() {
            return boothItem;
        }

        public void setBoothItem(List<BoothItem> boothItem) {
            this.boothItem = boothItem;
        }
    }
}
