/*
 * A RelativeLayout cell whose title, thumbnail and border children come from its inflated layout,
 * looked up by id on every getter call. FilterListView compares the flag with the cell's position
 * to decide whether the border shows.
 */
package com.galnotro.vimatch.widget.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotro.vimatch.R;

/**
 * 滤镜列表项：名称、缩略图和选中边框
 */
public class FilterCellView extends RelativeLayout {
    // 选中时为所在位置，未选中为-1
    private int mFlag = -1;

    public FilterCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTitleView() {
        return findViewById(R.id.tv_filter_title);
    }

    public ImageView getImageView() {
        return findViewById(R.id.iv_filter);
    }

    public RelativeLayout getBorderView() {
        return findViewById(R.id.rl_filter_border);
    }

    /**
     * Package-private; FilterListView reads it when binding a cell.
     */
    int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }
}
