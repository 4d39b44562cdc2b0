package com.chinaums.securitykeypad;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

/**
 * The secure keypad's native side (keys' layout and drawing, the password buffers and their
 * encryption). Its library is not part of this tree: loading this class fails there.
 */
public class NatvieHelper {

    static {
        System.loadLibrary("securitykeypad");
    }

    public static native void InitBuffer();

    public static native int AddSKEditText();

    public static native int GetVersion();

    public static native int InitPad(Activity activity, AssetManager assets);

    public static native void ReleaseNativeResource();

    public static native int SetCurrentPasswordBuffer(int index);

    public static native int SetSKEditTextPasswordLength(int length, int index);

    public static native String GetSKEditTextEncryptPassword(String keyData, String keyId, int index, String deviceId);

    public static native int RenderBitmap(Bitmap bitmap, int index);

    public static native int ClickPad(int index);

    public static native int DeletePassword(int index);
}
