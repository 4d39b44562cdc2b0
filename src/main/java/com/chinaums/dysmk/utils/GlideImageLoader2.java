/*
 * Both loads use the ImageView's own context with Glide's default options, so thumbnails and
 * previews load the same way.
 */
package com.chinaums.dysmk.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.utils.ImageLoader;

/** Loads the image picker's thumbnails and previews with Glide. */
public class GlideImageLoader2 implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    /**
     * Left empty, so Glide's memory cache is not cleared when the picker asks for it.
     */
    @Override
    public void clearMemoryCache() {
    }
}
