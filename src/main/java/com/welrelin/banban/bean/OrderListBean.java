/*
 * One page of OrderBean rows with the total number of pages; both fields are read-only through
 * getters.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListBean implements Serializable {

    private List<OrderBean> list;
    private int totalPage;  //总页数

    public List<OrderBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
