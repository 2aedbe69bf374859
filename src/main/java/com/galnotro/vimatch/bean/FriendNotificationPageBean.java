/*
 * Wraps a list of FriendNotificationBean items; the list is null until set.
 */
package com.galnotro.vimatch.bean;

import java.util.List;

public class FriendNotificationPageBean {
    private List<FriendNotificationBean> items;

    public List<FriendNotificationBean> getItems() {
        return items;
    }

    public void setItems(List<FriendNotificationBean> items) {
        this.items = items;
    }
}
