/*
 * Measures and empties the app's internal and external cache directories. Both public methods
 * apply the same recursive walk to each directory. A null directory, such as an unavailable
 * external cache, counts as empty and is skipped.
 */
package com.galnotro.vimatch.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存目录（内部与外部）的大小统计与清理
 */
public class CleanMyCache {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so a file adds its own length while a folder
        // adds up its children.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            // Each child is emptied before it is deleted, because a folder must be empty before
            // delete can succeed; the two top cache folders themselves are kept.
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        // Anything below 1024 bytes gives the fixed string 0k.
        if (value < 1) {
            return "0k";
        }
        int unit = 0;
        // Example: 1,572,864 bytes is 1536 KB, which is divided once more to give 1.50MB. GB is
        // the last unit, however large the value.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
