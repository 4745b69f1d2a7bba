/*
 * One page of WalletFlowBean entries with the total page count, both available only through
 * getters.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包流水列表
 */
public class WalletFlowListBean implements Serializable {

    private List<WalletFlowBean> list;
    private int totalPage;  //总页数

    public List<WalletFlowBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
