// Stand-in for the HMS SDK's SignInHuaweiId: the signed-in Huawei account.
package com.huawei.hms.support.api.hwid;

/**
 * Holds the three account strings given to its constructor.
 */
public class SignInHuaweiId {
    private final String openId, displayName, photoUrl;

    public SignInHuaweiId(String openId, String displayName, String photoUrl) {
        this.openId = openId;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
