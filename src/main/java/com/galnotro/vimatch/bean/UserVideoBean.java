/*
 * Serializable holder for one user video: an id, the videoUrl and videoImg strings, and the
 * integer totalZan. Each value has a plain getter and setter with no checks. Because the class is
 * Serializable, a whole instance can be passed inside an Intent or Bundle.
 */
package com.galnotro.vimatch.bean;

import java.io.Serializable;

public class UserVideoBean implements Serializable {
    private String id;
    private String videoUrl;
    private String videoImg;
    private int totalZan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public int getTotalZan() {
        return totalZan;
    }

    public void setTotalZan(int totalZan) {
        this.totalZan = totalZan;
    }
}
