package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

/** Stand-in for the image picker library's (com.lcw.library.imagepicker) image loader interface. */
public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
