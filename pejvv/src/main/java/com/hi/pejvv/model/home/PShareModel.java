/*
 * Holds a share's title, detail text, image, link and type. PMyGiftModel writes its ShareInfoBean
 * subclass into a Parcel with writeSerializable, which depends on this class staying Serializable,
 * so any field added here must be Serializable too.
 */
package com.hi.pejvv.model.home;

import java.io.Serializable;

/**
 * What a share shows: type 0 shares the page at shareURL, 1 the image alone.
 */
public class PShareModel implements Serializable {
    private String title;
    private String detail;
    private String image;
    private String shareURL;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
