/*
 * Holds one user's search and privacy settings, all as strings, and matches the setting fields in
 * MyConstants one to one.
 */
package com.galnotro.vimatch.bean;

public class UserSettingBean {
    /**
     * Each range is one string, not a pair of numbers, so any bounds must be parsed out of it.
     */
    private String ageRange;
    private String distanceRange;
    /**
     * Status and flag-like values are strings, not booleans, so they are tested by comparing text.
     */
    private String evaluateStatus;
    private String gayStatus;
    private String notSearchScore;
    private String notSearchTyrant;
    /**
     * Its getter is getIsHidePhoneBook, keeping the is prefix of the field name.
     */
    private String isHidePhoneBook;

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public String getDistanceRange() {
        return distanceRange;
    }

    public void setDistanceRange(String distanceRange) {
        this.distanceRange = distanceRange;
    }

    public String getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(String evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public String getGayStatus() {
        return gayStatus;
    }

    public void setGayStatus(String gayStatus) {
        this.gayStatus = gayStatus;
    }

    public String getNotSearchScore() {
        return notSearchScore;
    }

    public void setNotSearchScore(String notSearchScore) {
        this.notSearchScore = notSearchScore;
    }

    public String getNotSearchTyrant() {
        return notSearchTyrant;
    }

    public void setNotSearchTyrant(String notSearchTyrant) {
        this.notSearchTyrant = notSearchTyrant;
    }

    public String getIsHidePhoneBook() {
        return isHidePhoneBook;
    }

    public void setIsHidePhoneBook(String isHidePhoneBook) {
        this.isHidePhoneBook = isHidePhoneBook;
    }
}
