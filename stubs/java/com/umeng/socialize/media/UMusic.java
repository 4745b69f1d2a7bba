// Stand-in for U-Share 6.x com.umeng.socialize.media.UMusic (the share service is not rebuilt here): a
// music URL plus the page it links to.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {

    private String targetUrl;

    public UMusic(String musicUrl) {
        super(musicUrl);
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

}
