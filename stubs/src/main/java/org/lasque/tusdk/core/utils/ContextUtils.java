// Stand-in for the TuSDK video SDK, which can't be had here: dp to pixels.
package org.lasque.tusdk.core.utils;

import android.content.Context;

public class ContextUtils {
    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
