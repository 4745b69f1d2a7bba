/*
 * Full profile of a user: two tokens, basic facts, follow counts, trust level, verification and
 * follow flags, and several tag and list fields. Every field except isFollow has a getter and a
 * setter, so the object can be filled field by field and edited in place. Numbers and yes/no flags
 * are all kept as strings. List setters keep the caller's list rather than a copy.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfoBean implements Serializable {

    private String id;
    /**
     * token and rongCloudToken are separate values; setting one leaves the other untouched.
     */
    private String token;
    private String rongCloudToken;  //融云token
    private String nickname;
    private String phone;
    private String sex;
    /**
     * icon and completeIcon are independent strings; setting one does not update the other.
     */
    private String icon;  //头像(裁剪后)
    private String completeIcon;  //头像原图
    private String hometown;
    private String constellation;  //星座
    private String job;
    /**
     * birthday and age are stored separately and neither is derived from the other here, so
     * changing one leaves the other as it was unless the caller sets both.
     */
    private String birthday;  //yyyy-MM-dd
    /**
     * height, weight, age and income are text, with no unit or range enforced by this class.
     */
    private String height;
    private String weight;
    private String age;
    private String income;
    private String sign;  //个性签名
    private String others;
    private String lastLoginDate;
    /**
     * Both counts are strings, so incrementing one means parsing it, adding, and writing it back
     * through the setter.
     */
    private String followedCount;  //粉丝数
    private String followCount;  //关注数
    private String integrityRungs;  //诚信等级
    /**
     * A flag kept as a string; its accepted values are not defined in this class, so compare
     * against the values used wherever the object is filled.
     */
    private String isPassedFaceVerify;  //是否通过人脸识别
    /**
     * Has a getter but no setter, unlike every other field here.
     */
    private String isFollow;  //当前用户是否已关注
    /**
     * style and favoriteBusinessCircle hold CommonEnumBean entries, while the other list fields
     * hold plain strings.
     */
    private List<CommonEnumBean> style;  //风格标签
    private List<String> tags;  //性格标签
    private List<String> books;  //最爱的书
    private List<String> songs;  //最爱的歌曲
    private List<String> movies;  //最爱的影视
    private List<String> sports;  //运动爱好
    private List<CommonEnumBean> favoriteBusinessCircle;  //最爱玩的地方
    private List<String> album;  //个人相册
    private List<String> serviceProvided;  //提供的服务

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCompleteIcon() {
        return completeIcon;
    }

    public void setCompleteIcon(String completeIcon) {
        this.completeIcon = completeIcon;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(String followedCount) {
        this.followedCount = followedCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getIntegrityRungs() {
        return integrityRungs;
    }

    public void setIntegrityRungs(String integrityRungs) {
        this.integrityRungs = integrityRungs;
    }

    public String getIsPassedFaceVerify() {
        return isPassedFaceVerify;
    }

    public void setIsPassedFaceVerify(String isPassedFaceVerify) {
        this.isPassedFaceVerify = isPassedFaceVerify;
    }

    /**
     * Returns null until the field is filled from outside, since no method in this class assigns
     * it.
     */
    public String getIsFollow() {
        return isFollow;
    }

    public List<CommonEnumBean> getStyle() {
        return style;
    }

    /**
     * Stores the given list itself, so later changes to it show through getStyle; passing null
     * leaves the field null.
     */
    public void setStyle(List<CommonEnumBean> style) {
        this.style = style;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getBooks() {
        return books;
    }

    public void setBooks(List<String> books) {
        this.books = books;
    }

    public List<String> getSongs() {
        return songs;
    }

    public void setSongs(List<String> songs) {
        this.songs = songs;
    }

    public List<String> getMovies() {
        return movies;
    }

    public void setMovies(List<String> movies) {
        this.movies = movies;
    }

    public List<String> getSports() {
        return sports;
    }

    public void setSports(List<String> sports) {
        this.sports = sports;
    }

    public List<CommonEnumBean> getFavoriteBusinessCircle() {
        return favoriteBusinessCircle;
    }

    public void setFavoriteBusinessCircle(List<CommonEnumBean> favoriteBusinessCircle) {
        this.favoriteBusinessCircle = favoriteBusinessCircle;
    }

    public List<String> getAlbum() {
        return album;
    }

    /**
     * Like the other list setters, this keeps the caller's list object, so getAlbum returns the
     * same list the caller still holds.
     */
    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public List<String> getServiceProvided() {
        return serviceProvided;
    }

    public void setServiceProvided(List<String> serviceProvided) {
        this.serviceProvided = serviceProvided;
    }
}
