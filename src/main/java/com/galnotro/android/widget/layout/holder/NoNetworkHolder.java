package com.galnotro.android.widget.layout.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotro.android.R;

public class NoNetworkHolder extends BaseHolder {
    public ImageView iv_pic;

    public NoNetworkHolder(View view) {
        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        tv_des = (TextView) view.findViewById(R.id.tv_des);
    }
}
