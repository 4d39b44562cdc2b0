package com.dorsaza.openaccount.common.utils;

import java.io.File;

public class FileUtils {
    /** Deletes the file if it is there; true when it is gone. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
