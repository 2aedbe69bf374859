/*
 * Base holder carrying the description TextView of a state view.
 */
package com.galnotro.android.widget.layout.holder;

import android.widget.TextView;

public class BaseHolder {
    public TextView tv_des;
}
