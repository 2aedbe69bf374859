package com.galnotro.android.loading.factory;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;

/**
 * 创建LoadingDialog的工厂
 */
public interface LoadingDialogFactory<D extends Dialog> {

    /**
     * 创建LoadingDialog
     */
    D createLoadingDialog(Context context);

    /**
     * 设置文本信息
     */
    void setMessage(D dialog, CharSequence message);

    /**
     * 设置动画
     */
    @StyleRes
    int getAnimateStyleId();

}
