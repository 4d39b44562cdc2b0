// Stand-in for AutoLayout's AutoUtils: sizes stay as the layout gives them.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
    }
}
