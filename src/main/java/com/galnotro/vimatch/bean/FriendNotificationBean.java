/*
 * Data holder for one friend notification: the sender's id, avatar and nickname, a remark string,
 * and an int status.
 */
package com.galnotro.vimatch.bean;

public class FriendNotificationBean {
    private String id;
    private String headImg;
    private String nickName;
    private String fromRemark;
    /**
     * Defaults to 0 when absent; its values are not defined in this class.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getFromRemark() {
        return fromRemark;
    }

    public void setFromRemark(String fromRemark) {
        this.fromRemark = fromRemark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
