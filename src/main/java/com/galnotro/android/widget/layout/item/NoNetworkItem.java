/*
 * No-network state data: image resource id and description, set through BaseItem setters.
 */
package com.galnotro.android.widget.layout.item;

public class NoNetworkItem extends BaseItem {

    public NoNetworkItem() {
    }

    public NoNetworkItem(int resId, String des) {
        setResId(resId);
        setDes(des);
    }
}
