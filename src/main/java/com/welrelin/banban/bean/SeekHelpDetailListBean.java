/*
 * One page of SeekHelpDetailBean answers with the total page count, read through getters only.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 求助回答列表
 */
public class SeekHelpDetailListBean implements Serializable {

    private List<SeekHelpDetailBean> list;
    private int totalPage;  //总页数

    public List<SeekHelpDetailBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
