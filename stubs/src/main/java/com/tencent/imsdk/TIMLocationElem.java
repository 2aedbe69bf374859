// Stand-in for the Tencent IM SDK, which can't be had here: an in-process chat service.
package com.tencent.imsdk;

public class TIMLocationElem extends TIMElem {
    private double longitude;
    private double latitude;
    private String desc;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Location;
    }
}
