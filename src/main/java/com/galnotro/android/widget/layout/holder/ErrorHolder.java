package com.galnotro.android.widget.layout.holder;

import android.view.View;

public class ErrorHolder extends EmptyHolder {

    public ErrorHolder(View view) {
        super(view);
    }
}
