// Stand-in for the Umeng share SDK, which can't be had here: a share thumbnail by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * The url is dropped in this stub, unlike Umeng's UMImage, which keeps it as the image to
     * share.
     */
    public UMImage(Context context, String url) {
    }
}
