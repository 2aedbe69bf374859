package com.galnotro.android.widget.layout.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotro.android.R;

/**
 * 图片和描述；错误、超时、无网络、其他视图的holder与之相同
 */
public class EmptyHolder extends BaseHolder {
    public ImageView iv_pic;

    public EmptyHolder(View view) {
        iv_pic = view.findViewById(R.id.iv_pic);
        tv_des = view.findViewById(R.id.tv_des);
    }
}
