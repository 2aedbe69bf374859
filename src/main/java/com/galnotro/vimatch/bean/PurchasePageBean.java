/*
 * Wraps a list of PurchaseHistoryBean items; the list is null until set.
 */
package com.galnotro.vimatch.bean;

import java.util.List;

public class PurchasePageBean {
    private List<PurchaseHistoryBean> items;

    public List<PurchaseHistoryBean> getItems() {
        return items;
    }

    public void setItems(List<PurchaseHistoryBean> items) {
        this.items = items;
    }
}
