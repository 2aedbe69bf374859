package com.galnotro.vimatch.bean;

import java.io.Serializable;

public class RichManBean implements Serializable {
    private String id;
    private String userId;
    private String nickname;
    private String headImg;
    private String faceScore;
    private String tyrantValue;
    private String videoUrl;
    private String videoImg;
    private int totalZan;
    private boolean zan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getTyrantValue() {
        return tyrantValue;
    }

    public void setTyrantValue(String tyrantValue) {
        this.tyrantValue = tyrantValue;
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

    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }
}
