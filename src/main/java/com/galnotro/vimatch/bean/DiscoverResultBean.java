/*
 * Serializable data holder for one user in a result list: id, distance, nickname, avatar, age, sex
 * and two scores.
 */
package com.galnotro.vimatch.bean;

import java.io.Serializable;

public class DiscoverResultBean implements Serializable {
    private String userId;
    /**
     * The only numeric field; it defaults to 0 when absent, so 0 cannot be told apart from a
     * missing value.
     */
    private long distance;
    private String nickName;
    private String headImg;
    private String faceScore;
    /**
     * age, sex and the scores are strings, so sorting or filtering by them needs parsing;
     * comparing "9" and "10" as text puts "10" first.
     */
    private String age;
    private String sex;
    private String tyrantValue;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTyrantValue() {
        return tyrantValue;
    }

    public void setTyrantValue(String tyrantValue) {
        this.tyrantValue = tyrantValue;
    }
}
