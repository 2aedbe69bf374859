// Stand-in for the Baidu location SDK, which can't be had here. The device has no GPS switch and
// reports in one coordinate system, so only the scan span matters.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
