/*
 * Acts as a RequestManager whose request factory methods return GlideRequest, so requests started
 * here carry the typed chaining methods of GlideRequest. The constructor hands the Glide instance,
 * lifecycle, tree node and context to RequestManager. Every override passes this manager, any
 * argument and a fixed integer to JniLib1555402563.cL or cV, and casts the returned object to
 * GlideRequest or GlideRequests. A returned object of another type fails at that cast.
 */
package fenrevex.ebank.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.misarel.andJni.JniLib1555402563;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Glide的Requests<br>.
 */
public class GlideRequests extends RequestManager {
    /**
     * Only passes its arguments to RequestManager; this class adds no fields.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions) {
        // The helper's result is cast back to GlideRequests so option calls can be chained on the
        // manager.
        return (GlideRequests) JniLib1555402563.cL(this, requestOptions, 702);
    }

    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Generic entry point: the requested resource class becomes the GlideRequest's type
        // parameter.
        return (GlideRequest<ResourceType>) JniLib1555402563.cL(this, resourceClass, 703);
    }

    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // The as-variants for Bitmap, Drawable, File and Gif take no argument; only the integer
        // passed to the helper differs between them.
        return (GlideRequest<Bitmap>) JniLib1555402563.cL(this, 704);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) JniLib1555402563.cL(this, 705);
    }

    @CheckResult
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) JniLib1555402563.cL(this, 706);
    }

    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) JniLib1555402563.cL(this, 707);
    }

    @CheckResult
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        // Returns a File-typed request for the given model, which may be null.
        return (GlideRequest<File>) JniLib1555402563.cL(this, model, 708);
    }

    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) JniLib1555402563.cL(this, 709);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // Every load overload here returns a Drawable-typed request, unlike the as-methods, which
        // pick the type; the overload is chosen by the argument's static type.
        return (GlideRequest<Drawable>) JniLib1555402563.cL(this, bitmap, 710);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) JniLib1555402563.cL(this, drawable, 711);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) JniLib1555402563.cL(this, string, 716);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) JniLib1555402563.cL(this, uri, 712);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) JniLib1555402563.cL(this, file, 713);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) JniLib1555402563.cL(this, resourceId, 714);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) JniLib1555402563.cL(this, url, 717);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) JniLib1555402563.cL(this, model, 718);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        // Models of any type not matched by a more specific overload land here.
        return (GlideRequest<Drawable>) JniLib1555402563.cL(this, model, 715);
    }

    @Override
    public GlideRequests setDefaultRequestOptions(RequestOptions requestOptions) {
        // Returns this manager's type so calls can keep chaining.
        return (GlideRequests) JniLib1555402563.cL(this, requestOptions, 719);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Protected hook with no return value, so it uses cV rather than cL.
        JniLib1555402563.cV(this, toSet, 720);
    }

}
