/*
 * Describes an app release: an int versionCode, a display name and a download url.
 */
package com.galnotro.vimatch.bean;

public class UpdataBean {
    /**
     * The only numeric field, so it is the one that can be compared by size; versionName is
     * display text.
     */
    private int versionCode;
    private String versionName;
    private String downLoadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }
}
