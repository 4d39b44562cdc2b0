// Stand-in for MagicIndicator's LinePagerIndicator: a line under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator;
    private Interpolator mEndInterpolator;
    private List<Integer> mColors;
    private int mPosition;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        setMinimumHeight((int) lineHeight);
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /**
     * Stored but never read here; the library eases the line's edges with these while pages
     * scroll.
     */
    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mColors == null || mColors.isEmpty() || !(getParent() instanceof android.view.ViewGroup)) return;
        android.view.ViewGroup titles = (android.view.ViewGroup) ((android.view.ViewGroup) getParent()).getChildAt(0);
        int count = titles.getChildCount();
        if (count == 0) return;
        float w = getWidth() / (float) count;
        // MODE_WRAP_CONTENT gets the whole tab width here, as MODE_MATCH_EDGE does; the library
        // fits it to the title's content.
        float lw = mMode == MODE_EXACTLY ? mLineWidth : w;
        float left = w * mPosition + (w - lw) / 2;
        // Only the first colour is used; the library blends between the colours as pages scroll.
        mPaint.setColor(mColors.get(0));
        canvas.drawRoundRect(new RectF(left, getHeight() - mLineHeight, left + lw, getHeight()), mRoundRadius, mRoundRadius, mPaint);
    }
}
