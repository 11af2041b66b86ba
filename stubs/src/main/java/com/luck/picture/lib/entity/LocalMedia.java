// Stand-in for PictureSelector's LocalMedia: a picked picture. The stand-in compresses nothing, so
// the compressed path is the picture's own.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }
}
