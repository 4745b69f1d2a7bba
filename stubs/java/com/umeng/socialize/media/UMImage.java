// Stand-in for U-Share 6.x com.umeng.socialize.media.UMImage (the share service is not rebuilt here):
// an image given as a URL or path, a resource id, a Bitmap or bytes.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    private final Object source;

    public UMImage(Context context, String urlOrPath) {
        super(urlOrPath);
        this.source = urlOrPath;
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, byte[] bytes) {
        this.source = bytes;
    }

}
