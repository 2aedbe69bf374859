// Stand-in for the TuSDK video SDK, which can't be had here: its usage statistics, which the stand-in doesn't send anywhere.
package org.lasque.tusdk.core.secret;

public class StatisticsManger {
    public static void appendComponent(long componentId) {
    }
}
