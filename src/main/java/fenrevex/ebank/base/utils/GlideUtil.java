/*
 * Stateless singleton that wraps one Glide load into an ImageView.
 */
package fenrevex.ebank.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {
    private static GlideUtil instance;

    public static synchronized GlideUtil getInstance() {
        if (instance == null) {
            instance = new GlideUtil();
        }
        return instance;
    }

    /** Loads url as a circle into view, showing placeholder while loading and on failure. */
    public void loadCircleBitmap(Context context, String url, int placeholder, ImageView view) {
        // Glide ties the load to the lifecycle of context, and circleCropTransform crops the image
        // to a circle before it is shown.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(view);
    }
}
