// Stand-in for the PictureSelector library, which can't be had here: media type constants.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
