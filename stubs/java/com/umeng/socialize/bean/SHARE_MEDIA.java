// Stand-in for U-Share 6.x com.umeng.socialize.bean.SHARE_MEDIA (the share / third-party sign-in service
// is not rebuilt here): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
