package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for banner 1.x's ImageLoader: the banner's pages are ImageViews. */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
