// Stand-in for the TuSDK video SDK, which can't be had here: string helpers.
package org.lasque.tusdk.core.utils;

public class StringHelper {
    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static String timeStampString() {
        return String.valueOf(System.currentTimeMillis());
    }
}
