package com.galnotro.android.log;

import android.util.Log;

public class MyLog {
    private static final String TAG = "vimatch";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
