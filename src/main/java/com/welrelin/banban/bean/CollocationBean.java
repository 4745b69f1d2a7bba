/*
 * Models one outfit post. It holds an id, title, creation time, a cover picture with its height,
 * owner details, view and like counts, the current user's like and follow flags, a list of picture
 * URLs, and a list of images with sizes. Only the like count, the like flag, the follow flag and
 * the image sizes have setters; everything else stays as it was filled. View count is a string
 * while the like count is an int, so only likes can be incremented or decremented in place.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 穿搭
 */
public class CollocationBean implements Serializable {

    private String id;
    private String title;
    private String createTime;
    private String frontPic;  //封面图
    private int frontPicHeight;  //封面图高度
    private String ownerId;
    private String ownerName;
    private String ownerIcon;
    private String pageViews;  //浏览量
    private int likes;  //点赞数
    /**
     * Kept as a string rather than a boolean, so checking it depends on the exact value format it
     * was filled with.
     */
    private String isCurrentUserLike;  //当前用户是否已点赞
    private String isFollow;  //当前用户是否已关注作者
    private List<String> pics;
    private List<ImageBean> detail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFrontPic() {
        return frontPic;
    }

    public int getFrontPicHeight() {
        return frontPicHeight;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerIcon() {
        return ownerIcon;
    }

    public String getPageViews() {
        return pageViews;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Setting likes does not touch isCurrentUserLike; the two change separately, so a caller
     * updating one after a like or unlike must update the other too.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getIsCurrentUserLike() {
        return isCurrentUserLike;
    }

    public void setIsCurrentUserLike(String isCurrentUserLike) {
        this.isCurrentUserLike = isCurrentUserLike;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public List<String> getPics() {
        return pics;
    }

    /**
     * pics holds plain URLs while detail holds images with their sizes; they are separate lists
     * and nothing here ties their lengths together.
     */
    public List<ImageBean> getDetail() {
        return detail;
    }

    /**
     * 图片
     */
    public static class ImageBean implements Serializable {

        /**
         * The URL has no setter, while width and height can be overwritten later; both default to
         * 0 when never filled.
         */
        private String imageUrl;
        private int imageWidth;
        private int imageHeight;

        public String getImageUrl() {
            return imageUrl;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }
    }
}
