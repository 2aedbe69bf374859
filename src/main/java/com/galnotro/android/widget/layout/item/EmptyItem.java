/*
 * Empty-state data: image resource id and description, set through BaseItem setters.
 */
package com.galnotro.android.widget.layout.item;

public class EmptyItem extends BaseItem {

    public EmptyItem() {
    }

    public EmptyItem(int resId, String des) {
        setResId(resId);
        setDes(des);
    }
}
