/*
 * Holds the single filePath string of an uploaded image.
 */
package com.galnotro.vimatch.bean;

public class UploadImageBean {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
