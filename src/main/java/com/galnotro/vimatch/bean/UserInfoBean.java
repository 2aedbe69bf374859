/*
 * Data holder for a full user profile: token and id, text profile fields, a nested
 * UserSettingBean, two UserVideoBean entries and a photo list. Its token, profile fields and
 * settings match same-named static fields in MyConstants one to one, while sign, age and
 * constellation have no counterpart there. Every field may be null when absent, so nested objects
 * and the list need checks before use.
 */
package com.galnotro.vimatch.bean;

import java.util.List;

public class UserInfoBean {
    /**
     * A session token kept next to profile data, so serializing this object also carries the
     * token.
     */
    private String token;
    private String id;
    private String sign;
    private String headImg;
    private String nickName;
    private String birthday;
    private String sex;
    private String phone;
    private String addressDetail;
    /**
     * faceScore and tyrantValue are strings, so they must be parsed before they are compared or
     * shown as numbers.
     */
    private String faceScore;
    private String tyrantValue;
    /**
     * age is a string here, separate from birthday; setting one does not update the other.
     */
    private String age;
    private String constellation;
    /**
     * A nested object, not flattened; its fields can be read only after checking it is non-null.
     */
    private UserSettingBean userSetting;
    /**
     * yzVideo and thzVideo share one type but are independent fields; either may be null while the
     * other is set.
     */
    private UserVideoBean yzVideo;
    private UserVideoBean thzVideo;
    /**
     * May be null or empty; callers iterating it must handle both cases.
     */
    private List<UserAlbumBean> listPhoto;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public UserSettingBean getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSettingBean userSetting) {
        this.userSetting = userSetting;
    }

    public UserVideoBean getYzVideo() {
        return yzVideo;
    }

    public void setYzVideo(UserVideoBean yzVideo) {
        this.yzVideo = yzVideo;
    }

    public UserVideoBean getThzVideo() {
        return thzVideo;
    }

    public void setThzVideo(UserVideoBean thzVideo) {
        this.thzVideo = thzVideo;
    }

    public List<UserAlbumBean> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<UserAlbumBean> listPhoto) {
        this.listPhoto = listPhoto;
    }
}
