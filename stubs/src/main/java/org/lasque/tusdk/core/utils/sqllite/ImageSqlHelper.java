// Stand-in for the TuSDK video SDK, which can't be had here: saves a video to the album and has the media scanner pick it up.
package org.lasque.tusdk.core.utils.sqllite;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class ImageSqlHelper {
    public static ImageSqlInfo saveMp4ToAlbum(Context context, File file) {
        if (!file.isFile()) return null;
        ImageSqlInfo info = new ImageSqlInfo();
        info.path = file.getPath();
        return info;
    }

    public static void notifyRefreshAblum(Context context, ImageSqlInfo info) {
        MediaScannerConnection.scanFile(context, new String[]{info.path}, null, null);
    }
}
