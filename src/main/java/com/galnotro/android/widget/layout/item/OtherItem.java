/*
 * Other-state data: image resource id and description, set through BaseItem setters.
 */
package com.galnotro.android.widget.layout.item;

public class OtherItem extends BaseItem {

    public OtherItem() {
    }

    public OtherItem(int resId, String des) {
        setResId(resId);
        setDes(des);
    }
}
