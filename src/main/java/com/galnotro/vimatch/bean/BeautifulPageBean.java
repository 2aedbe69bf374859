/*
 * Wraps one page of BeautifulBean items; items is null until set.
 */
package com.galnotro.vimatch.bean;

import java.util.ArrayList;

public class BeautifulPageBean {
    private ArrayList<BeautifulBean> items;

    public ArrayList<BeautifulBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<BeautifulBean> items) {
        this.items = items;
    }
}
