/*
 * Builds one ColorStateList that maps button states to three colours.
 */
package com.chinaums.dysmk.utils;

import android.content.res.ColorStateList;

/** Text colours that follow a button's state. */
public class ColorUtils {

    /** normal, pressed (and focused), and disabled colours. */
    public static ColorStateList createColorStateList(int normal, int pressed, int unable) {
        // Android uses the first row the view's state matches, so order matters: an enabled,
        // unpressed, unfocused button skips rows one and two and gets normal from row three.
        int[][] states = new int[][]{
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_enabled, android.R.attr.state_focused},
                {android.R.attr.state_enabled},
                {android.R.attr.state_focused},
                {-android.R.attr.state_enabled},
                {}
        };
        // Each colour sits at the same index as its state row above.
        int[] colors = new int[]{pressed, pressed, normal, pressed, unable, normal};
        return new ColorStateList(states, colors);
    }
}
