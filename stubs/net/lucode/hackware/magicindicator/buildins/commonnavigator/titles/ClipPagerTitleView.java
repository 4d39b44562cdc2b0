// Stand-in for MagicIndicator's ClipPagerTitleView: a tab title drawn in the clip colour when selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Swaps the whole text colour on selection; the library sweeps the clip colour across the title
 * while scrolling.
 */
public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int mTextColor;
    private int mClipColor;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setTextColor(int color) {
        mTextColor = color;
        super.setTextColor(color);
    }

    public int getClipColor() {
        return mClipColor;
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.setTextColor(mClipColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.setTextColor(mTextColor);
    }
}
