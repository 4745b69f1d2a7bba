// Stand-in for U-Share 6.x com.umeng.socialize.media.UMVideo (the share service is not rebuilt here).
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    public UMVideo(String videoUrl) {
        super(videoUrl);
    }
}
