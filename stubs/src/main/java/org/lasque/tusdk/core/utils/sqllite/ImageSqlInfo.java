// Stand-in for the TuSDK video SDK, which can't be had here: a file saved to the album.
package org.lasque.tusdk.core.utils.sqllite;

public class ImageSqlInfo {
    public String path;
}
