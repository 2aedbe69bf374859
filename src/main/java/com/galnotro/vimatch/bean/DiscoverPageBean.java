/*
 * Wraps an ArrayList of DiscoverResultBean items; the list is null until set.
 */
package com.galnotro.vimatch.bean;

import java.util.ArrayList;

public class DiscoverPageBean {
    private ArrayList<DiscoverResultBean> items;

    public ArrayList<DiscoverResultBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<DiscoverResultBean> items) {
        this.items = items;
    }
}
