/*
 * Serializable data holder for one notice: id, creation time, text, source type and read state.
 */
package com.galnotro.vimatch.bean;

import java.io.Serializable;

public class NotificationBean implements Serializable {
    private String id;
    /**
     * createTime and isRead are strings too, so sorting by time or testing the read state needs
     * parsing or exact text comparison.
     */
    private String createTime;
    private String content;
    private String fromType;
    private String isRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
