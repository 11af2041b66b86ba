/*
 * Holds one upload: the photos, the toyId they go with and a free-text description, each null
 * until set.
 */
package com.hi.pejvv.volley.bean;

/**
 * picture holds the photos, each Base64 text.
 */
public class DryingUploadParame extends BaseParame {
    private String[] picture;
    private String toyId;
    private String description;

    public String[] getPicture() {
        return picture;
    }

    /**
     * The array passed in is kept as is, not copied, so later changes by the caller show through
     * getPicture.
     */
    public void setPicture(String[] picture) {
        this.picture = picture;
    }

    public String getToyId() {
        return toyId;
    }

    public void setToyId(String toyId) {
        this.toyId = toyId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
