/*
 * Groups three ConfigEnumBean option lists for the library: classification types, tag types and
 * season types. The setter stores the list it is given and the getter returns that same list. A
 * caller that edits a returned list therefore changes the one held here. A list that was never set
 * reads as null.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

public class StewardConfigBean implements Serializable{

    private List<ConfigEnumBean> classificationInfo;  //资料类型列表

    private List<ConfigEnumBean> tagInfo;             //资料标签类型列表

    private List<ConfigEnumBean> seasonInfo;          //资料季节类型列表

    public List<ConfigEnumBean> getClassificationInfo() {
        return classificationInfo;
    }

    public void setClassificationInfo(List<ConfigEnumBean> classificationInfo) {
        this.classificationInfo = classificationInfo;
    }

    public List<ConfigEnumBean> getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(List<ConfigEnumBean> tagInfo) {
        this.tagInfo = tagInfo;
    }

    public List<ConfigEnumBean> getSeasonInfo() {
        return seasonInfo;
    }

    public void setSeasonInfo(List<ConfigEnumBean> seasonInfo) {
        this.seasonInfo = seasonInfo;
    }
}
