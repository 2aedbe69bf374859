/*
 * Error-state data: image resource id and description, set through BaseItem setters.
 */
package com.galnotro.android.widget.layout.item;

public class ErrorItem extends BaseItem {

    public ErrorItem() {
    }

    public ErrorItem(int resId, String des) {
        setResId(resId);
        setDes(des);
    }
}
