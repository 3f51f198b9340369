/*
 * Deletes the contents of the app's internal cache folder, and of the external one when external
 * storage is mounted. It also sums file sizes recursively and formats the total as megabytes.
 */
package com.norsalia.dispatch.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/** Measures and clears the app's internal and external cache folders. */
public class DataCleanManager {

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // getExternalCacheDir can return null when storage is not mounted; deleteDir also returns
        // early on null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes what the folder holds; the folder itself stays. */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // Subfolders are emptied first because File.delete removes a directory only when it is
        // empty.
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                deleteDir(file);
            }
            file.delete();
        }
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file, so the file's length is its size. An empty
            // folder runs the loop zero times and gives 0.
            return file.length();
        }
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    /** Bytes as megabytes with two decimals, e.g. "1.50MB". */
    public static String getFormatSizeInMB(double size) {
        // For example, 1572864 bytes divided by 1048576 gives 1.50, rounded half-up to two places.
        BigDecimal mb = new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_HALF_UP);
        return mb.toPlainString() + "MB";
    }
}
