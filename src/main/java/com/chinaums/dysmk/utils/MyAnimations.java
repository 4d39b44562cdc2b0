package com.chinaums.dysmk.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class MyAnimations {
    /**
     * Moves the view from (fromX, fromY) to (toX, toY) translation in the given milliseconds.
     */
    public static void makeViewMove(float fromX, float toX, float fromY, float toY, View view, long duration) {
        ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationX", fromX, toX),
                PropertyValuesHolder.ofFloat("translationY", fromY, toY)).setDuration(duration).start();
    }
}
