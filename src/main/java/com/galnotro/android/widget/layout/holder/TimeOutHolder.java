package com.galnotro.android.widget.layout.holder;

import android.view.View;

public class TimeOutHolder extends EmptyHolder {

    public TimeOutHolder(View view) {
        super(view);
    }
}
