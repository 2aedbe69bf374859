package com.galnotro.android.widget.layout.item;

/**
 * 状态视图的图片与描述
 */
public class BaseItem {
    private int resId = -1;
    private String des;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
