/*
 * Describes one library folder entry: its id, main picture, owning customer id, and three coded
 * attributes (classification, tag and season), each paired with a description string. Creation
 * time is kept twice, as a numeric timestamp and as a preformatted string. The two are set
 * independently, so nothing here keeps them in agreement. All access is through plain getter and
 * setter pairs with no checks.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

public class StewardFolderBean implements Serializable{

    private String id;
    private String mainPic;
    /**
     * Each coded attribute has a matching Des field; setting the code does not update its
     * description, so both must be set together.
     */
    private String classification;
    private String classificationDes;
    private String tag;
    private String tagDes;
    private String season;
    private String seasonDes;
    private String customerId;
    /**
     * As a primitive long this reads 0 when never set, unlike the String fields, which read null.
     */
    private long createdAt;  //创建时间戳
    private String createTime;  //创建时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getClassificationDes() {
        return classificationDes;
    }

    public void setClassificationDes(String classificationDes) {
        this.classificationDes = classificationDes;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagDes() {
        return tagDes;
    }

    public void setTagDes(String tagDes) {
        this.tagDes = tagDes;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getSeasonDes() {
        return seasonDes;
    }

    public void setSeasonDes(String seasonDes) {
        this.seasonDes = seasonDes;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
