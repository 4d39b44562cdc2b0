/*
 * Builds Glide image requests whose chaining methods return GlideRequest instead of the plain
 * RequestBuilder, so callers keep this type through a chain. The constructors and clone,
 * thumbnail(varargs) and getDownloadOnlyRequest hand their work to RequestBuilder. transforms
 * merges Bitmap transformations into the builder's own options object. Most other chaining methods
 * pass this builder, their arguments and a fixed integer to JniLib1555402563.cL, then cast the
 * returned object back to GlideRequest. Their effect is decided by that helper, and a result of
 * another type fails with ClassCastException at the cast.
 */
package fenrevex.ebank.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.misarel.andJni.JniLib1555402563;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Glide的Request<br>.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copy-style constructor: gives a new transcode class to a request built from an existing
     * builder's state; getDownloadOnlyRequest uses it with File.class.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Root constructor for a fresh builder tied to a Glide instance, a RequestManager and a
     * Context.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Makes a File-typed copy of this request; apply on that copy is this class's own override, so
     * the download-only options also pass through the native helper.
     */
    @CheckResult
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * @see GlideOptions#transforms(Transformation[])
     */
    @CheckResult
    public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        // If the mutable options are already GlideOptions, the transformations are added to them
        // in place.
        if (getMutableOptions() instanceof GlideOptions) {
            this.requestOptions = ((GlideOptions) getMutableOptions()).transforms(transformations);
        } else {
            // Otherwise a new GlideOptions first copies every current setting via apply, then adds
            // the transformations, so earlier options such as placeholders are kept.
            this.requestOptions = new GlideOptions().apply(this.requestOptions).transforms(transformations);
        }
        // Returns this same builder, not a copy, so callers chaining on it change this instance.
        return this;
    }

    @SafeVarargs
    @CheckResult
    @Override
    public final GlideRequest<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType>... thumbnails) {
        // The cast re-types the superclass result so later chained calls still see GlideRequest's
        // methods.
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }


    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        // Narrows RequestBuilder.clone's result so the copy can keep chaining with GlideRequest
        // methods.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        // Passes this builder, the options and a fixed integer to the native helper, then casts
        // the returned object to GlideRequest.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, requestOptions, 647);
    }

    /**
     * @see GlideOptions#centerCrop()
     */
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        // No-argument variant: the helper gets only this builder and its own integer.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, 648);
    }

    /**
     * @see GlideOptions#centerInside()
     */
    @CheckResult
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, 649);
    }

    /**
     * @see GlideOptions#circleCrop()
     */
    @CheckResult
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, 650);
    }

    /**
     * @see GlideOptions#decode(Class)
     */
    @CheckResult
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        // The resource class is passed through unchanged; no check happens here before the helper
        // call.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, resourceClass, 651);
    }

    /**
     * @see GlideOptions#disallowHardwareConfig()
     */
    @CheckResult
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, 652);
    }

    /**
     * @see GlideOptions#diskCacheStrategy(DiskCacheStrategy)
     */
    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Passes the disk cache strategy object to the helper along with this builder.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, strategy, 653);
    }

    /**
     * @see GlideOptions#dontAnimate()
     */
    @CheckResult
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, 654);
    }

    /**
     * @see GlideOptions#dontTransform()
     */
    @CheckResult
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, 655);
    }

    /**
     * @see GlideOptions#downsample(DownsampleStrategy)
     */
    @CheckResult
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, strategy, 656);
    }

    /**
     * @see GlideOptions#encodeFormat(Bitmap.CompressFormat)
     */
    @CheckResult
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, format, 657);
    }

    /**
     * @see GlideOptions#encodeQuality(int)
     */
    @CheckResult
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        // The 0 to 100 range is a lint annotation only; nothing in Java checks quality before the
        // helper call, so values such as -1 or 150 reach it.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, quality, 658);
    }

    /**
     * @see GlideOptions#error(int)
     */
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        // error(null) does not compile, because the Drawable and RequestBuilder overloads both
        // accept null and neither is more specific; cast null to choose one.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, resourceId, 659);
    }

    /**
     * @see GlideOptions#error(Drawable)
     */
    @CheckResult
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, drawable, 660);
    }

    /**
     * @see RequestBuilder#error(RequestBuilder)
     */
    @Override
    public GlideRequest<TranscodeType> error(@Nullable final RequestBuilder<TranscodeType> builder) {
        // Overrides RequestBuilder's version: it takes a separate request builder for the error
        // case rather than an image.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, builder, 661);
    }

    /**
     * @see GlideOptions#fallback(int)
     */
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        // Unlike error, fallback(null) compiles and picks the Drawable overload, since an int
        // parameter cannot take null.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, resourceId, 662);
    }

    /**
     * @see GlideOptions#fallback(Drawable)
     */
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, drawable, 663);
    }

    /**
     * @see GlideOptions#fitCenter()
     */
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, 664);
    }

    /**
     * @see GlideOptions#format(DecodeFormat)
     */
    @CheckResult
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, format, 665);
    }

    /**
     * @see GlideOptions#frame(long)
     */
    @CheckResult
    public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
        // The frame time is a long in microseconds; the annotation asks for 0 or more but does not
        // enforce it.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, frameTimeMicros, 666);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> listener(
            @Nullable RequestListener<TranscodeType> requestListener) {
        // Passes the listener, which may be null, to the helper.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, requestListener, 667);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        // Among the load overloads, the one used is fixed at compile time by the argument's static
        // type: a String held in an Object variable goes to load(Object), not load(String).
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, bitmap, 668);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, drawable, 669);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        // Passes the string to the helper together with this builder.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, string, 674);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, uri, 670);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, file, 671);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        // A plain int such as load(5) resolves here: no overload fits without boxing, and once
        // boxed, Integer is more specific than Object.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, resourceId, 672);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        // Kept deprecated as in RequestBuilder; the URL is still passed on to the helper.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, url, 675);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        // Passes the byte array to the helper together with this builder.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, model, 676);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        // Catch-all for models of any other type.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, model, 673);
    }

    @CheckResult
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // Passes the flag to the helper together with this builder.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, flag, 677);
    }

    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // The optional crop and fit variants take no arguments, so the helper gets only this
        // builder and its integer.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, 678);
    }

    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, 679);
    }

    @CheckResult
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, 680);
    }

    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, 681);
    }

    @CheckResult
    public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, transformation, 682);
    }

    @CheckResult
    public <Y> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // The two-argument form ties the Transformation's type to resourceClass through Y, so a
        // mismatched pair fails to compile.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, resourceClass, transformation, 683);
    }

    @CheckResult
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Two-argument form: the helper receives width and height separately.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, width, height, 685);
    }

    @CheckResult
    public GlideRequest<TranscodeType> override(int size) {
        // Single-size form: the helper receives one int.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, size, 684);
    }

    /**
     * @see GlideOptions#placeholder(int)
     */
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // placeholder(null) resolves to the Drawable overload for the same reason as fallback.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, resourceId, 686);
    }

    /**
     * @see GlideOptions#placeholder(Drawable)
     */
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, drawable, 687);
    }

    /**
     * @see GlideOptions#priority(Priority)
     */
    @CheckResult
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, priority, 688);
    }

    /**
     * @see GlideOptions#set(Option, Object)
     */
    @CheckResult
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        // Y links the value's type to the option's type, so setting an Option<Boolean> to a String
        // does not compile.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, option, value, 689);
    }

    /**
     * @see GlideOptions#signature(Key)
     */
    @CheckResult
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        // Passes the signature key to the helper together with this builder.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, signature, 690);
    }

    @CheckResult
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // The 0 to 1 range is only an annotation; out-of-range floats still reach the helper.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, sizeMultiplier, 691);
    }

    @CheckResult
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        // Passes the flag to the helper together with this builder.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, skip, 692);
    }

    @CheckResult
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        // Passes the theme, which may be null, to the helper.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, theme, 693);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // thumbnail(null) never reaches this overload, because a float cannot take null; it goes
        // to the single RequestBuilder overload below, which Java prefers over the varargs form.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, sizeMultiplier, 694);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // Passes the thumbnail builder, which may be null, to the helper.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, thumbnailRequest, 695);
    }

    @CheckResult
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int timeout) {
        // The timeout annotation asks for 0 or more; negative ints still reach the helper.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, timeout, 696);
    }

    /**
     * @see GlideOptions#transform(Transformation)
     */
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Single-transformation Bitmap form; unlike transforms, it goes through the helper instead
        // of editing the options in place.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, transformation, 697);
    }

    /**
     * @see GlideOptions#transform(Class, Transformation)
     */
    @CheckResult
    public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Passes the class and its matching transformation to the helper together with this
        // builder.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, resourceClass, transformation, 698);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Passes the transition options to the helper together with this builder.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, transitionOptions, 699);
    }

    /**
     * @see GlideOptions#useAnimationPool(boolean)
     */
    @CheckResult
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        // Passes the flag to the helper together with this builder.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, flag, 700);
    }

    /**
     * @see GlideOptions#useUnlimitedSourceGeneratorsPool(boolean)
     */
    @CheckResult
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        // Last of the flag setters; like the others, it returns the helper's result cast to
        // GlideRequest.
        return (GlideRequest<TranscodeType>) JniLib1555402563.cL(this, flag, 701);
    }

}
