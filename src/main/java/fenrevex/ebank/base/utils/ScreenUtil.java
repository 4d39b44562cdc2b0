/*
 * Reads screen size and density from a context's display metrics and converts dp or other units to
 * pixels.
 */
package fenrevex.ebank.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ScreenUtil {
    public static DisplayMetrics displayMetrics = android.content.res.Resources.getSystem().getDisplayMetrics();

    private static DisplayMetrics metrics(Context context) {
        // Each call overwrites the public static field with this context's metrics, so that field
        // holds the metrics of the last context passed in.
        displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics;
    }

    public static float getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static float getScreenHeigth(Context context) {
        return metrics(context).heightPixels;
    }

    public static int Dp2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 16 dp at density 2.75 gives
        // 44.5, which is cast to 44.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static float getRawSize(int unit, float size, Context context) {
        return TypedValue.applyDimension(unit, size, metrics(context));
    }
}
