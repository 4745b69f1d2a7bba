/* Stand-in for the ImagePicker library (com.lzy.imagepicker, the fork with ImageItem.thumPath), written for this app: only the members the app calls. */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * One image of the device. path is the file of the original image; thumPath is the cropped copy
 * when the picker cropped (single mode with crop on), otherwise the same file as path.
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String path;
    public String thumPath;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem item = (ImageItem) o;
        return path == null ? item.path == null : path.equals(item.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
