package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Stand-in for banner 1.x: puts one image into the view the banner shows. */
public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
