// Stand-in for the EasyPermissions library, which can't be had here: a dialog that sends the user to the app's
// system settings to grant denied permissions.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    private Context mContext;
    private String mTitle;
    private String mRationale;

    private AppSettingsDialog(Context context, String title, String rationale) {
        mContext = context;
        mTitle = title;
        mRationale = rationale;
    }

    /**
     * The settings screen is opened with plain startActivity, unlike EasyPermissions, which starts
     * it for a result so the host gets onActivityResult on return; an unset title or rationale
     * stays empty instead of the library's default text.
     */
    public void show() {
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mContext.getPackageName(), null)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mRationale;

        public Builder(Activity activity) {
            mContext = activity;
        }

        public Builder(Fragment fragment) {
            mContext = fragment.getActivity();
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mContext, mTitle, mRationale);
        }
    }
}
