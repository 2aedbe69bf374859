/*
 * Data holder for one history entry: id, score amount, description and creation time.
 */
package com.galnotro.vimatch.bean;

public class PurchaseHistoryBean {
    private String id;
    /**
     * score is a string, so amounts must be parsed before they are summed or compared.
     */
    private String score;
    private String content;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
