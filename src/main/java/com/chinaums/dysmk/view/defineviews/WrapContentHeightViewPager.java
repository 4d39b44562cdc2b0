/*
 * A ViewPager whose height follows the current page. onMeasure asks the adapter for the current
 * Fragment, measures its view with unbounded height and forces that height exactly. A page whose
 * view does not exist yet gives height 0.
 */
package com.chinaums.dysmk.view.defineviews;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentHeightViewPager extends ViewPager {
    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int position = getCurrentItem();
        int height = 0;

        // The adapter's instantiateItem must return a Fragment, or this cast throws.
        final Fragment child = (Fragment) getAdapter().instantiateItem(this, position);
        View view = child.getView();
        if (view != null) {
            view.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
