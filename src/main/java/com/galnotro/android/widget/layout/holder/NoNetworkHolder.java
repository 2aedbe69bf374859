package com.galnotro.android.widget.layout.holder;

import android.view.View;

public class NoNetworkHolder extends EmptyHolder {

    public NoNetworkHolder(View view) {
        super(view);
    }
}
