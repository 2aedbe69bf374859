// Stand-in for the TuSDK video SDK, which can't be had here: new video files in an album folder (under the app's own DCIM folder, which needs no storage permission).
package org.lasque.tusdk.core.utils.image;

import android.os.Environment;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.utils.StringHelper;

import java.io.File;

public class AlbumHelper {
    public static File getAlbumVideoFile() {
        return getAlbumVideoFile("Camera");
    }

    public static File getAlbumVideoFile(String album) {
        File dir = new File(TuSdkContext.context().getExternalFilesDir(Environment.DIRECTORY_DCIM), album);
        dir.mkdirs();
        return new File(dir, "lsq_" + StringHelper.timeStampString() + ".mp4");
    }
}
