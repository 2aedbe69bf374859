/*
 * Wraps a list of NotificationBean items; the list is null until set.
 */
package com.galnotro.vimatch.bean;

import java.util.List;

public class NotificationPageBean {
    private List<NotificationBean> items;

    public List<NotificationBean> getItems() {
        return items;
    }

    public void setItems(List<NotificationBean> items) {
        this.items = items;
    }
}
