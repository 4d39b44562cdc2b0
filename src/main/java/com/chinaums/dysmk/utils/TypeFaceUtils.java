package com.chinaums.dysmk.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The Avenir face for amounts; the font file is not shipped, so the default bold face stands in.
 */
public class TypeFaceUtils {
    public static Typeface getAvenirType(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
