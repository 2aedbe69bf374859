// Stand-in for the TuSDK video SDK, which can't be had here: runs work on a new thread or on the main thread.
package org.lasque.tusdk.core.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void runThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void post(Runnable runnable) {
        sMainHandler.post(runnable);
    }
}
