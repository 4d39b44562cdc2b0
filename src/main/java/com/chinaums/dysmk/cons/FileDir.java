/*
 * Computes the module's base directory under external storage once, at class load.
 */
package com.chinaums.dysmk.cons;

import android.os.Environment;

public class FileDir {
    /**
     * 模块存储的基本路径
     */
    public static final String BASE_DIR = Environment.getExternalStorageDirectory() + "/dysmk/";
}
