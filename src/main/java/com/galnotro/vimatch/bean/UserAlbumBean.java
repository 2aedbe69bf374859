/*
 * Serializable album photo entry: an id and a url plus an int resource id.
 */
package com.galnotro.vimatch.bean;

import java.io.Serializable;

public class UserAlbumBean implements Serializable {
    private String id;
    private String photoUrl;
    /**
     * Defaults to 0 when not set, and 0 is never a valid Android resource id.
     */
    private int resId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
