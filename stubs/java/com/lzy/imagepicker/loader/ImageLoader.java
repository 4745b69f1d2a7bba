/* Stand-in for the ImagePicker library (com.lzy.imagepicker, the fork with ImageItem.thumPath), written for this app: only the members the app calls. */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Shows an image file in an ImageView (the app supplies one built on its image library).
 */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
