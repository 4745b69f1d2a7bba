/*
 * One page of user entries with the total page count; getList returns the stored list, which is
 * null if never filled.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户列表
 */
public class CustomerListBean implements Serializable {

    private List<CustomerBean> list;
    private int totalPage;  //总页数

    public List<CustomerBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
