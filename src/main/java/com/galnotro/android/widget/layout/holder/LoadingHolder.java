/*
 * Looks up the progress widget and description text in an inflated loading view and colours the
 * progress widget green; LayoutHelper stores it as the view tag.
 */
package com.galnotro.android.widget.layout.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.galnotro.android.R;
import com.galnotro.android.widget.ProgressView;

public class LoadingHolder extends BaseHolder {
    public ProgressView pv_widget;

    public LoadingHolder(View view) {
        pv_widget = view.findViewById(R.id.pv_widget);

        // 设置颜色
        pv_widget.setViewColor(Color.GREEN);

        tv_des = view.findViewById(R.id.tv_des);
    }
}
