// Stand-in for the TuSDK video SDK, which can't be had here: screen sizes and resources of the app it was started with.
package org.lasque.tusdk.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.ContextUtils;

/**
 * Before TuSdk.init, context() gives null and the other methods throw; named resources are found
 * with getIdentifier in the app's own package, and drawables come back bounded to their intrinsic
 * size.
 */
public class TuSdkContext {
    private static Context sContext;

    static void init(Context context) {
        sContext = context;
    }

    public static Context context() {
        return sContext;
    }

    public static TuSdkSize getScreenSize() {
        DisplayMetrics dm = sContext.getResources().getDisplayMetrics();
        return TuSdkSize.create(dm.widthPixels, dm.heightPixels);
    }

    public static TuSdkSize getDisplaySize() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        return TuSdkSize.create(dm.widthPixels, dm.heightPixels);
    }

    public static int dip2px(int dip) {
        return ContextUtils.dip2px(sContext, dip);
    }

    public static Drawable getDrawable(String name) {
        return getDrawable(sContext.getResources().getIdentifier(name, "drawable", sContext.getPackageName()));
    }

    public static Drawable getDrawable(int resId) {
        Drawable drawable = ContextCompat.getDrawable(sContext, resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(sContext, resId);
    }

    public static int getColor(String name) {
        return getColor(sContext.getResources().getIdentifier(name, "color", sContext.getPackageName()));
    }
}
