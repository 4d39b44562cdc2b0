// Stand-in for the CloudWalk face/OCR SDK's file helper.
package cn.cloudwalk.libproject.util;

import java.io.File;

public class FileUtil {
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
