/*
 * Image helpers built on Glide and bitmap files. showImage loads any model Glide accepts into a
 * view. saveImage and saveThumbnailImage both write a bitmap as JPEG through writeJpeg: the first
 * into a public pictures folder, with a gallery scan and a toast; the second into app-private
 * storage, returning the path.
 */
package com.galnotro.vimatch.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galnotro.android.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 显示图片，model 可以是网址、文件路径或图片资源ID
     */
    public static void showImage(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    /**
     * 保存图片到相册
     */
    public static void saveImage(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "vimatch");
        // File names come from the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // The folder is created only if it does not exist yet; if creation fails, nothing is
        // written and the failure toast is shown.
        if ((dir.isDirectory() || dir.mkdirs()) && writeJpeg(bitmap, file)) {
            // The media scan broadcast lets the gallery list the new file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtils.showToast(context, "图片已保存到相册");
        } else {
            ToastUtils.showToast(context, "图片保存失败");
        }
    }

    /**
     * 保存视频封面，返回文件路径，失败返回null
     */
    public static String saveThumbnailImage(Context context, Bitmap bitmap) {
        File file = new File(context.getFilesDir(), "thumbnail_" + System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, file) ? file.getAbsolutePath() : null;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100; the result of compress is returned, and try-with-resources closes
            // the stream either way. A file that cannot be opened also reaches the catch, since
            // FileNotFoundException is an IOException.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
