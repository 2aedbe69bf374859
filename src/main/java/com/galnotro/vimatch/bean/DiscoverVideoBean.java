/*
 * Data holder for one video: id, stream url, cover image url and play count.
 */
package com.galnotro.vimatch.bean;

public class DiscoverVideoBean {
    private String id;
    private String videoUrl;
    private String videoImg;
    /**
     * A String, so it is shown as given and must be parsed before any arithmetic.
     */
    private String playNum;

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

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }
}
