/*
 * One page of StewardFolderBean items plus the total number of pages, exposed only through
 * getters.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 衣管家资料列表
 */
public class StewardFolderListBean implements Serializable {

    private List<StewardFolderBean> list;
    private int totalPage;  //总页数

    public List<StewardFolderBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
