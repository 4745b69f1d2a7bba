/* Stand-in for the ImagePicker library (com.lzy.imagepicker, the fork with ImageItem.thumPath), written for this app: only the members the app calls. */
package com.lzy.imagepicker.view;

/**
 * Holds the crop shape setting. The picker crops without an interactive crop view, so only the
 * Style enum is here.
 */
public final class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
