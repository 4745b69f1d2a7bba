// Stand-in for U-Share 6.x com.umeng.socialize.media.UMEmoji (the share service is not rebuilt here): an
// emoji image given by URL or path.
package com.umeng.socialize.media;

import android.content.Context;

public class UMEmoji extends BaseMediaObject {

    public UMEmoji(Context context, String urlOrPath) {
        super(urlOrPath);
    }
}
