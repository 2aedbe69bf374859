/*
 * Wraps a list of RichManBean items; the list is null until set.
 */
package com.galnotro.vimatch.bean;

import java.util.List;

public class RichManPageBean {
    private List<RichManBean> items;

    public List<RichManBean> getItems() {
        return items;
    }

    public void setItems(List<RichManBean> items) {
        this.items = items;
    }
}
