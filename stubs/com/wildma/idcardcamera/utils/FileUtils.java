// Stand-in for the wildma ID-card camera library: its file helpers.
package com.wildma.idcardcamera.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static boolean createOrExistsDir(String dirPath) {
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
