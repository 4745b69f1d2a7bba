/*
 * Read-only data for a review page: the viewer's role, the other party's icon and nickname, and
 * the review tags as CommonEnumBean entries, all behind getters.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评价页信息
 */
public class OrderCommentPageInfoBean implements Serializable {

    private String currentRole;  //当前角色
    private String icon;
    private String nickname;
    private List<CommonEnumBean> tags;  //评价标签

    public String getCurrentRole() {
        return currentRole;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public List<CommonEnumBean> getTags() {
        return tags;
    }
}
