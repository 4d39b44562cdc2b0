/*
 * Holds shared capture settings as static fields: model paths under external storage, face crop
 * and rotation values, frame buffer and timeout limits, upload size, JPEG qualities and image
 * saving switches.
 */
package com.cytalin.face.idcardcaptorsdk.captor.configs;

import android.os.Environment;

public class ApplicationParameters {
    public static final boolean LOG_ON = false;

    /**
     * This path is read once when the class loads, and the model zip and model folder paths are
     * built from it.
     */
    public static final String STORAGE_PATH = Environment.getExternalStorageDirectory()
            .getPath();
    public static final String MODEL_ZIP_PATH = STORAGE_PATH + "/cytalin_face_model.zip";
    public static final String MODEL_PATH = STORAGE_PATH + "/model/";

    /**
     * Fields without final can be changed at runtime, and every reader in the process sees the
     * change.
     */
    public static boolean FACE_IMAGE_SHOULD_FLIP = false;
    public static int FACE_IMAGE_CROP_WIDTH = 300;
    public static int FACE_IMAGE_CROP_HEIGHT = 400;

    public static final int REGISTER_IMAGE_MIN_FACE_PIXEL = 140;
    public static float FACE_VERTICAL_TOP_PERCENT;
    public static float FACE_CROP_WIDTH_PERCENT = 0.9f;

    public static int HORIZONTAL_WHITE_MARGIN = 100;
    public static int PRE_ROTATION_DEGREE = 0;

    /**
     * Both timeouts are in milliseconds: 200 for a buffer poll and 10000 for an action.
     */
    public static final long FRAME_BUFFER_POLL_TIMEOUT_MILLISECOND = 200;
    public static final long ACTION_TIMEOUT_MILLISECOND = 10000;
    public static final int FRAME_BUFFER_CAPACITY = 1;
    public static final int CAMERA_DROP_FIRST_DARK_FRAME = 10; // 相机启动后，丢掉前10帧画面。

    public static final int ID_CARD_UPLOAD_IMAGE_WIDTH = 1920;
    public static final int PAIR_VERIFICATION_IMAGE_QUALITY = 70;
    public static final int USER_REGISTRATION_UPLOAD_IMAGE_QUALITY = 80;


    //保存图像
    public static boolean SAVE_IMAGE = false;
    public static int SAVE_IMAGE_THREADS = 1;
}
