// Stand-in for the PictureSelector library, which can't be had here: picks through the system gallery or camera
// and hands back the picture copied into the app's cache, centre-cropped to the requested aspect ratio.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static final int MAX_SIDE = 1280;
    static Context sContext;
    static int sAspectX, sAspectY;
    private Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, true);
    }

    /**
     * Returns at most one picture, written as a JPEG copy into the cache; the library's list holds
     * every selection with its own file path.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        try {
            Uri uri = data.getData();
            Bitmap bitmap = uri != null ? decode(uri) : data.getParcelableExtra("data");
            if (bitmap == null) {
                return result;
            }
            if (sAspectX > 0 && sAspectY > 0) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int cw = Math.min(w, h * sAspectX / sAspectY);
                int ch = cw * sAspectY / sAspectX;
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            }
            File file = new File(sContext.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            result.add(new LocalMedia(file.getAbsolutePath()));
        } catch (IOException e) {
            result.clear();
        }
        return result;
    }

    private static Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = sContext.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits 1280 pixels, e.g. a 4000 px side
        // needs 4 (1000 px); the library returns the picture at full size.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = sContext.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
