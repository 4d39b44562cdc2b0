/*
 * Reads a Parcelable or Serializable extra, logs any exception and returns null in that case.
 */
package com.chinaums.opensdk.util;

import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 读取 Intent 附加数据, 读取失败时返回 null
 */
public final class UmsIntentDataUtils {

    public static Parcelable getParcelableExtra(Intent intent, String name) {
        try {
            // A null intent, or an extra that fails to unparcel, throws here and yields null, the
            // same result as a missing extra.
            return intent.getParcelableExtra(name);
        } catch (Exception e) {
            UmsLog.e("", e);
            return null;
        }
    }

    public static Serializable getSerializableExtra(Intent intent, String name) {
        try {
            return intent.getSerializableExtra(name);
        } catch (Exception e) {
            UmsLog.e("", e);
            return null;
        }
    }
}
