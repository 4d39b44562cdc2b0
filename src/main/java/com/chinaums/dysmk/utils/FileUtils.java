package com.chinaums.dysmk.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's own folder on the external storage.
 */
public class FileUtils {
    private static File rootDir;

    /**
     * Creates (if needed) the folder of the given name on the external storage.
     */
    public static void init(String dirName) {
        rootDir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
    }
}
