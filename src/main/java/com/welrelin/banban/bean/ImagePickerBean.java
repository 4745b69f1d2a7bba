/*
 * Tracks one picked image through upload. localPath names the file on the device, and path stays
 * null until setPath stores the address after upload.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 选择的图片
 */
public class ImagePickerBean implements Serializable {

    private String path;  //上传后的地址
    private String localPath;  //本地路径

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
