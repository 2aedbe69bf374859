/*
 * Wraps a list of CommentBean items; the list is null until set.
 */
package com.galnotro.vimatch.bean;

import java.util.List;

public class DiscoverCommentBean {
    private List<CommentBean> items;

    public List<CommentBean> getItems() {
        return items;
    }

    public void setItems(List<CommentBean> items) {
        this.items = items;
    }
}
