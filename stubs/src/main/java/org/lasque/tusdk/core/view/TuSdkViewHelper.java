// Stand-in for the TuSDK video SDK, which can't be had here: view helpers.
package org.lasque.tusdk.core.view;

import android.os.SystemClock;
import android.view.View;

public class TuSdkViewHelper {
    public static abstract class OnSafeClickListener implements View.OnClickListener {
        private long mLastClickMs = -1000;

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (now - mLastClickMs < 1000) return;
            mLastClickMs = now;
            onSafeClick(v);
        }

        public abstract void onSafeClick(View v);
    }
}
