/*
 * Supplies one Animation for showing a view and another for hiding it.
 */
package com.galnotro.android.widget.layout.anim;

import android.view.animation.Animation;

public interface ViewAnimProvider {
    /**
     * 显示动画
     */
    public Animation showAnimation();

    /**
     * 隐藏动画
     */
    public Animation hideAnimation();
}
