// Stand-in for the TuSDK video SDK, which can't be had here: its log.
package org.lasque.tusdk.core.utils;

import android.util.Log;

public class TLog {
    private static final String TAG = "TuSdk";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
