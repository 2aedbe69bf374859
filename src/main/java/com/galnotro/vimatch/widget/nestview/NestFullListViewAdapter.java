/*
 * Holds the row layout id and the data list that NestFullListView reads; subclasses fill each
 * inflated row in onBind, which is called once per item in list order.
 */
package com.galnotro.vimatch.widget.nestview;

import java.util.List;

/**
 * NestFullListView 的适配器：每条数据一行
 */
public abstract class NestFullListViewAdapter<T> {
    private int mItemLayoutId;
    private List<T> mDatas;

    public NestFullListViewAdapter(int itemLayoutId, List<T> datas) {
        mItemLayoutId = itemLayoutId;
        mDatas = datas;
    }

    int getItemLayoutId() {
        return mItemLayoutId;
    }

    List<T> getDatas() {
        return mDatas;
    }

    public abstract void onBind(int pos, T t, NestFullViewHolder holder);
}
