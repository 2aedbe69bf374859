/*
 * Wraps one inflated row and caches its child views by id, so repeated getView calls search the
 * row only once per id.
 */
package com.galnotro.vimatch.widget.nestview;

import android.util.SparseArray;
import android.view.View;

/**
 * NestFullListView 的一行
 */
public class NestFullViewHolder {
    private View mItemView;
    private SparseArray<View> mViews = new SparseArray<>();

    public NestFullViewHolder(View itemView) {
        mItemView = itemView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id stores null, and null reads as a cache miss, so that id is searched again
        // on every call.
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
