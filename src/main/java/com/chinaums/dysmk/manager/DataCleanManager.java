/*
 * Measures and deletes the app's internal cache directory, plus the external one whenever external
 * storage reports mounted. Both operations walk the tree recursively, and formatSize turns the
 * byte total into a short K/M/G string.
 */
package com.chinaums.dysmk.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's caches (internal and external cache folders): their size as text, and clearing them.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        // The external cache is included only while storage is mounted. A null directory counts as
        // size 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes children depth-first and stops at the first child that fails, returning false. A
     * null dir also returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        // A directory whose own delete fails still returns true, as does any file that was
        // deleted.
        return dir.delete() || dir.isDirectory();
    }

    /**
     * Unreadable directories, for which listFiles gives null, add 0.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    /** e.g. 0 → "0K", 1536 → "1.5K", 2621440 → "2.5M". */
    public static String formatSize(long size) {
        // Steps by 1024, rounding half up to one decimal and stripping trailing zeros, so 2048
        // gives "2K". Anything under 1024 bytes is "0K". Because the unit is chosen before
        // rounding, 1048575 bytes becomes "1024K".
        double kb = size / 1024d;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "K";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "M";
        }
        return new BigDecimal(gb).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "G";
    }
}
