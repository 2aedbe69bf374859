// Stand-in for the TuSDK video SDK, which can't be had here: a saved video.
package org.lasque.tusdk.core.video;

import org.lasque.tusdk.core.decoder.TuSDKVideoInfo;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;

import java.io.File;

public class TuSDKVideoResult {
    public TuSDKVideoInfo videoInfo;
    public ImageSqlInfo videoSqlInfo;
    public File videoPath;
}
