// Stand-in for the PictureSelector library, which can't be had here: one picked picture.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String cutPath;

    public LocalMedia(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCutPath() {
        return cutPath;
    }
}
