/*
 * Data holder for one comment: the author's id and name, the name of the user it is addressed to,
 * and the text.
 */
package com.galnotro.vimatch.bean;

public class CommentBean {
    private String userId;
    private String userName;
    /**
     * No field is checked or defaulted, so toUserName and the others may be null.
     */
    private String toUserName;
    private String content;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
