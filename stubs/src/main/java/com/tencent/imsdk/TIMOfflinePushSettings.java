// Stand-in for the Tencent IM SDK, which can't be had here: an in-process chat service (no offline push, so the settings change nothing).
package com.tencent.imsdk;

import android.net.Uri;

public class TIMOfflinePushSettings {
    public void setEnabled(boolean enabled) {
    }

    public void setC2cMsgRemindSound(Uri sound) {
    }
}
