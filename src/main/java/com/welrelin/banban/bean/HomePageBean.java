/*
 * Serves only as a container for nested types, since the outer class holds no fields. ItemBean
 * describes one home-list entry with its id, title, author icon, nickname, sex and a list of sized
 * images. Neither the item nor its images have setters. This ImageBean is a separate type from
 * CollocationBean.ImageBean even though the fields match, so one cannot be assigned to the other.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据
 */
public class HomePageBean implements Serializable {

    /**
     * 首页列表项
     */
    public static class ItemBean implements Serializable {

        private String id;
        private String title;
        private String icon;
        private String nickname;
        private String sex;
        /**
         * Each image carries its own width and height, either of which is 0 when never filled; the
         * list itself is null if absent.
         */
        private List<ImageBean> detail;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public List<ImageBean> getDetail() {
            return detail;
        }

        /**
         * 图片
         */
        public static class ImageBean implements Serializable {

            private String imageUrl;
            private int imageWidth;
            private int imageHeight;

            public String getImageUrl() {
                return imageUrl;
            }

            public int getImageWidth() {
                return imageWidth;
            }

            public int getImageHeight() {
                return imageHeight;
            }
        }
    }
}
