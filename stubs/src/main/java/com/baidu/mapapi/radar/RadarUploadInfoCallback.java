// Stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.radar;

public interface RadarUploadInfoCallback {
    RadarUploadInfo onUploadInfoCallback();
}
