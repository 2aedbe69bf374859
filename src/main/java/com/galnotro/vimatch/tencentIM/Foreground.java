/*
 * Tracks whether any of the app's activities is visible. One shared instance is registered for
 * activity lifecycle callbacks and counts starts minus stops. init must run once before get() is
 * used, because get() returns null until then.
 */
package com.galnotro.vimatch.tencentIM;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录应用是否在前台
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;
    /**
     * Number of activities currently between onActivityStarted and onActivityStopped; a value
     * above zero means at least one of them is on screen.
     */
    private int startedCount;

    public static void init(Application application) {
        instance = new Foreground();
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static Foreground get() {
        return instance;
    }

    /**
     * Example: opening a second activity starts it (count 2) before the first one stops (count 1),
     * so the count does not fall to zero while moving between screens.
     */
    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
