/*
 * Holds one library classification summary: file count, classification code and its description,
 * and a default picture. All are Strings with plain getters and setters, so any arithmetic on the
 * count needs parsing by the caller.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

public class StewardBean implements Serializable{
    private String count;  //资料库文件数量
    private String classification;
    private String classificationDes;
    private String mainPic ;//默认配图

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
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

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }
}
