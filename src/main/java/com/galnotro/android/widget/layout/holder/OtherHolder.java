package com.galnotro.android.widget.layout.holder;

import android.view.View;

public class OtherHolder extends EmptyHolder {

    public OtherHolder(View view) {
        super(view);
    }
}
