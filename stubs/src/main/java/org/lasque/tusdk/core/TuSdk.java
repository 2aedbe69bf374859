// Stand-in for the TuSDK video SDK, which can't be had here: its start-up, temp folder and message hub (texts shown as toasts). No licence key.
package org.lasque.tusdk.core;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

/**
 * init must come before getAppTempPath, which reads the context it stores; each MessageHub text
 * cancels the last toast first, so only the newest one shows.
 */
public class TuSdk {
    private static final MessageHub sMessageHub = new MessageHub();

    public static void init(Context context) {
        TuSdkContext.init(context.getApplicationContext());
    }

    public static MessageHub messageHub() {
        return sMessageHub;
    }

    public static File getAppTempPath() {
        return TuSdkContext.context().getCacheDir();
    }

    public static class MessageHub {
        private Toast mToast;

        public void applyToViewWithNavigationBarHidden(boolean hidden) {
        }

        public void dismissRightNow() {
            if (mToast != null) mToast.cancel();
            mToast = null;
        }

        public void showToast(Context context, String text) {
            show(context, text);
        }

        public void setStatus(Context context, String text) {
            show(context, text);
        }

        public void showError(Context context, String text) {
            show(context, text);
        }

        public void showSuccess(Context context, String text) {
            show(context, text);
        }

        private void show(Context context, String text) {
            dismissRightNow();
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            mToast.show();
        }
    }
}
