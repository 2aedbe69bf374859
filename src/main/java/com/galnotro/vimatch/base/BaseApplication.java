/*
 * Application subclass that stores itself statically at creation and registers Foreground and the
 * loading dialog factory once, before any screen starts.
 */
package com.galnotro.vimatch.base;

import android.app.Application;
import android.content.Context;

import com.galnotro.android.loading.LoadingConfig;
import com.galnotro.vimatch.other.MyLoadingDialogFactory;
import com.galnotro.vimatch.tencentIM.Foreground;

public class BaseApplication extends Application {
    private static Context mContext;

    /**
     * Returns null if called before onCreate has run; afterwards it is the Application instance,
     * not an activity context.
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        Foreground.init(this);
        LoadingConfig.setFactory(null, new MyLoadingDialogFactory());
    }
}
