/*
 * Subclass of Glide's RequestOptions whose overrides return GlideOptions, so chained calls keep
 * this type.
 */
package fenrevex.ebank.base.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/** The app's Glide request options (what Glide's generator makes for MyAppGlideModule). */
public final class GlideOptions extends RequestOptions {
    @Override
    @NonNull
    public GlideOptions apply(@NonNull RequestOptions other) {
        // The cast relies on the super call returning this same object.
        return (GlideOptions) super.apply(other);
    }

    @Override
    @NonNull
    @SafeVarargs
    @SuppressWarnings("varargs")
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }
}
