// Stand-in for the CloudWalk SDK's file helper.
package cn.cloudwalk.libproject.util;

import java.io.File;

public class FileUtil {

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }
}
