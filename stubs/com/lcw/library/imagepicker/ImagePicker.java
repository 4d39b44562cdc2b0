package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Stand-in for the image picker library (com.lcw.library.imagepicker): keeps the settings of the
 * chain and opens the system's picture chooser (ACTION_PICK) for the request code.
 */
public class ImagePicker {
    public static final String EXTRA_SELECT_IMAGES = "selectItems";
    private static final ImagePicker INSTANCE = new ImagePicker();

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo;
    private boolean singleType;
    private int maxCount = 1;
    private ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        // Only showImage and showVideo are used here, to choose the MIME type. Title, camera,
        // single type, max count and loader are ignored. The system picker returns one Uri, not
        // the path list that the library puts under EXTRA_SELECT_IMAGES.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(showVideo && !showImage ? "video/*" : "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
