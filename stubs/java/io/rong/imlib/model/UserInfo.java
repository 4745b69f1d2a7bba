// Stand-in for RongCloud IMLib 2.x io.rong.imlib.model.UserInfo (the service is not rebuilt here).
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Unlike the library's UserInfo, this stub is not Parcelable and lacks setPortraitUri.
 */
public class UserInfo {

    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

}
