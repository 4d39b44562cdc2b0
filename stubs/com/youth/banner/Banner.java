// Stand-in for the banner 1.x library (com.youth.banner): shows its images one after the other,
// advancing every delay. Only the members the app calls.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private ImageLoaderInterface imageLoader;
    private final List<Object> imageUrls = new ArrayList<>();
    private final List<View> imageViews = new ArrayList<>();
    private int delayTime = 2000;
    private int currentItem;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (imageViews.size() > 1) {
                show((currentItem + 1) % imageViews.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * Images only switch visibility on a timer here. There is no swiping, indicator, page
     * animation or click listener, as the banner library's ViewPager gives.
     */
    @SuppressWarnings("unchecked")
    public Banner start() {
        removeAllViews();
        imageViews.clear();
        for (Object url : imageUrls) {
            View view = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), url, view);
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageViews.add(view);
        }
        if (!imageViews.isEmpty()) show(0);
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
        return this;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void show(int index) {
        imageViews.get(currentItem).setVisibility(GONE);
        currentItem = index;
        imageViews.get(index).setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(task);
    }
}
