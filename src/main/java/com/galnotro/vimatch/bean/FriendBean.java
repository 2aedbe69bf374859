/*
 * greenDAO entity for one conversation-list entry: the friend's nickname, avatar and phone
 * together with the latest message text, its timestamp, an unread count and an int type. The two
 * constructors cover building an entry in full or empty.
 */
package com.galnotro.vimatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 好友（会话列表）数据库实体，id 为好友的用户 id
 */
@Entity
public class FriendBean {
    /**
     * The primary key is a String, so ids are matched as text.
     */
    @Id
    private String id;
    private String nickName;
    private String headImg;
    private String phone;
    /**
     * timestamp and msgUnread are longs that default to 0 when not given.
     */
    private long timestamp;
    private String content;
    private long msgUnread;
    private int type;

    /**
     * Arguments follow field order; swapping timestamp and msgUnread still compiles, since both
     * are long.
     */
    public FriendBean(String id, String nickName, String headImg, String phone, long timestamp,
                      String content, long msgUnread, int type) {
        this.id = id;
        this.nickName = nickName;
        this.headImg = headImg;
        this.phone = phone;
        this.timestamp = timestamp;
        this.content = content;
        this.msgUnread = msgUnread;
        this.type = type;
    }

    /**
     * Leaves every string null and every number 0.
     */
    public FriendBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMsgUnread() {
        return msgUnread;
    }

    public void setMsgUnread(long msgUnread) {
        this.msgUnread = msgUnread;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
