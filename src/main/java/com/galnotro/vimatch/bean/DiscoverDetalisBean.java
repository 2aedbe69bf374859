/*
 * Data holder for one user's details: id, nickname, avatar and face score as strings, plus a
 * nested DiscoverVideoBean.
 */
package com.galnotro.vimatch.bean;

public class DiscoverDetalisBean {
    private String userId;
    private String nickName;
    private String headImg;
    private String faceScore;
    /**
     * A separate object that may be null, so callers must check it before reading its url, cover
     * or play count.
     */
    private DiscoverVideoBean faceVideo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getFaceScore() {
        return faceScore;
    }

    public void setFaceScore(String faceScore) {
        this.faceScore = faceScore;
    }

    public DiscoverVideoBean getFaceVideo() {
        return faceVideo;
    }

    public void setFaceVideo(DiscoverVideoBean faceVideo) {
        this.faceVideo = faceVideo;
    }
}
