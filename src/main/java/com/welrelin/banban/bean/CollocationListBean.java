/*
 * One page of outfit posts with the total number of pages; comparing a page number against
 * totalPage tells whether more pages remain.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 穿搭列表
 */
public class CollocationListBean implements Serializable {

    private List<CollocationBean> list;
    private int totalPage;  //总页数

    public List<CollocationBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
