/*
 * Holds one image url; null until set.
 */
package com.galnotro.vimatch.bean;

public class LaunchImageBean {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
