// Stand-in for the wildma ID-card camera library: its storage paths.
package com.wildma.idcardcamera.global;

import android.os.Environment;

public class Constant {
    public static final String DIR_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/IDCardCamera/";
}
