/*
 * Time-out state data: image resource id and description, set through BaseItem setters.
 */
package com.galnotro.android.widget.layout.item;

public class TimeOutItem extends BaseItem {

    public TimeOutItem() {
    }

    public TimeOutItem(int resId, String des) {
        setResId(resId);
        setDes(des);
    }
}
