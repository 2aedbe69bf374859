/*
 * Supplies the view for a loading bar, built against a given parent.
 */
package com.galnotro.android.loading.factory;

import android.view.View;
import android.view.ViewGroup;

/**
 * 创建LoadingBar的工厂
 */
public interface LoadingBarFactory {

    View onCreateView(ViewGroup parent);

}
