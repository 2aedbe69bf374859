/*
 * Fills a FilterCellView each time the TuSdkTableView binds a filter code, taking the title from a
 * resource lookup, the thumbnail from FilterManager and the border from the cell's flag.
 */
package com.galnotro.vimatch.widget.camera;

import android.content.Context;
import android.util.AttributeSet;

import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;

/**
 * 滤镜列表：横向排列的滤镜代号，名称取自字符串 lsq_filter_代号
 */
public class FilterListView extends TuSdkTableView<String, FilterCellView> {

    public FilterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onViewBinded(FilterCellView view, String code, int position) {
        // getIdentifier returns 0 when no string of that name exists, and setText with 0 cannot
        // resolve a resource, so every code needs a matching string.
        view.getTitleView().setText(getResources().getIdentifier("lsq_filter_" + code, "string", getContext().getPackageName()));
        FilterManager.shared().loadFilterThumb(view.getImageView(), code);
        // A cell flagged 3 shows its border only when bound at position 3; any other position, or
        // the flag -1, hides it.
        view.getBorderView().setVisibility(view.getFlag() == position ? VISIBLE : GONE);
    }
}
