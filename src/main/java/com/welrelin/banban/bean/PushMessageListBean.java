/*
 * One page of PushMessageBean entries plus the total page count, both exposed only through
 * getters.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推送消息列表
 */
public class PushMessageListBean implements Serializable {

    private List<PushMessageBean> list;
    private int totalPage;  //总页数

    public List<PushMessageBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
