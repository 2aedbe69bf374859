// Stand-in for the PictureSelector library, which can't be had here: selection mode constants.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
}
