// Stand-in for U-Share 6.x com.umeng.socialize.media.UMWeb (the share service is not rebuilt here): a link.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
