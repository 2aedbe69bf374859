/*
 * Serializable location for a message: a place description plus latitude and longitude as doubles.
 */
package com.galnotro.vimatch.bean;

import java.io.Serializable;

public class MessageLocationBean implements Serializable {
    private String location;
    /**
     * Unset coordinates read as 0.0, which is a real point, so a missing location cannot be told
     * apart from zero.
     */
    private double latitude;
    private double longitude;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
