/*
 * Message object carrying a set of independent boolean flags, each naming one thing that changed
 * or must happen. A sender sets only the flags it needs and a receiver checks each flag it cares
 * about. All flags start false, so a fresh instance signals nothing, and several flags may be set
 * on one instance.
 */
package com.galnotro.vimatch.bean;

public class EventBusBean {
    /**
     * Each field is read only through its is- getter; names, misspellings included, must match
     * exactly between sender and receiver.
     */
    private boolean finishMain;
    private boolean updatePhone;
    private boolean upadataFriendRedPoint;
    private boolean upadataInformRedPoint;
    private boolean updateFriendsList;
    private boolean deleteFriend;
    private boolean refreshSearch;
    private boolean remarks;
    private boolean updateHeadImg;
    private boolean updateNickName;
    private boolean wechatRechargeSuccess;

    /**
     * Getters only return the flag and never reset it, so an instance reused for a later post
     * still carries earlier flags unless they are set back to false.
     */
    public boolean isFinishMain() {
        return finishMain;
    }

    public void setFinishMain(boolean finishMain) {
        this.finishMain = finishMain;
    }

    public boolean isUpdatePhone() {
        return updatePhone;
    }

    public void setUpdatePhone(boolean updatePhone) {
        this.updatePhone = updatePhone;
    }

    public boolean isUpadataFriendRedPoint() {
        return upadataFriendRedPoint;
    }

    public void setUpadataFriendRedPoint(boolean upadataFriendRedPoint) {
        this.upadataFriendRedPoint = upadataFriendRedPoint;
    }

    public boolean isUpadataInformRedPoint() {
        return upadataInformRedPoint;
    }

    public void setUpadataInformRedPoint(boolean upadataInformRedPoint) {
        this.upadataInformRedPoint = upadataInformRedPoint;
    }

    public boolean isUpdateFriendsList() {
        return updateFriendsList;
    }

    public void setUpdateFriendsList(boolean updateFriendsList) {
        this.updateFriendsList = updateFriendsList;
    }

    public boolean isDeleteFriend() {
        return deleteFriend;
    }

    public void setDeleteFriend(boolean deleteFriend) {
        this.deleteFriend = deleteFriend;
    }

    public boolean isRefreshSearch() {
        return refreshSearch;
    }

    public void setRefreshSearch(boolean refreshSearch) {
        this.refreshSearch = refreshSearch;
    }

    public boolean isRemarks() {
        return remarks;
    }

    public void setRemarks(boolean remarks) {
        this.remarks = remarks;
    }

    public boolean isUpdateHeadImg() {
        return updateHeadImg;
    }

    public void setUpdateHeadImg(boolean updateHeadImg) {
        this.updateHeadImg = updateHeadImg;
    }

    public boolean isUpdateNickName() {
        return updateNickName;
    }

    public void setUpdateNickName(boolean updateNickName) {
        this.updateNickName = updateNickName;
    }

    public boolean isWechatRechargeSuccess() {
        return wechatRechargeSuccess;
    }

    public void setWechatRechargeSuccess(boolean wechatRechargeSuccess) {
        this.wechatRechargeSuccess = wechatRechargeSuccess;
    }
}
