/*
 * Shows two tab labels with a slider bar beneath them. Clicking a label restyles both labels: the
 * chosen one becomes bold, theme blue and 16sp, the other normal, black and 14sp. It then passes
 * the click to the listener given through setOnClickListener and animates the slider sideways by
 * translation to that side. A one-shot pre-draw callback sizes the slider and records its starting
 * screen x. The travel distance is measured on the first click.
 */
package com.chinaums.dysmk.view.defineviews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.dysmk.utils.MyAnimations;
import com.chinaums.sddysmk.R;

public class TableLineLayout extends LinearLayout {

    TextView txtLeft;

    TextView txtRight;

    View slider;

    /**
     * Receives the clicked label, whose tag is 0 for left or 1 for right.
     */
    OnClickListener listener;
    /**
     * The slider's untranslated screen x. Zero means it has not been recorded yet.
     */
    int sliderX;
    float slideWidth = 0;

    public TableLineLayout(Context context) {
        super(context);
        initViews(context);
    }

    public TableLineLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.table_line, this);
        txtLeft = (TextView) view.findViewById(org.litepal.R.id.left);
        txtRight = (TextView) view.findViewById(org.litepal.R.id.right);
        slider = view.findViewById(R.id.slider);

        // Runs before drawing, once sizes are measured, and makes the slider as wide as the left
        // label.
        txtLeft.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int[] location = new int[2];
                slider.getLocationOnScreen(location);
                // Only the first reading is kept, so later translations do not move the reference
                // point.
                if (sliderX == 0)
                    sliderX = location[0];
                ViewGroup.LayoutParams params = slider.getLayoutParams();
                params.width = txtLeft.getMeasuredWidth();
                slider.setLayoutParams(params);
                slider.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });


        txtLeft.setOnClickListener(v -> {
            // The tag carries the side index that onClick multiplies by slideWidth.
            v.setTag(0);
            txtRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            txtRight.setTextColor(getResources().getColor(com.lib.dybanksec.R.color.black));
            txtRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            txtLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            txtLeft.setTextColor(getResources().getColor(R.color.theme_blue));
            txtLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            this.onClick(v);

        });
        txtRight.setOnClickListener(v -> {
            v.setTag(1);
            txtLeft.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            txtLeft.setTextColor(getResources().getColor(com.lib.dybanksec.R.color.black));
            txtLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            txtRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            txtRight.setTextColor(getResources().getColor(R.color.theme_blue));
            txtRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            this.onClick(v);
        });
    }

    /**
     * The target offset is i * slideWidth minus the current displacement. Example: parent 400 and
     * slider 100 give slideWidth 300. Clicking right from the start gives toX = 300. Clicking left
     * afterwards gives 0 - 300 = -300. Clicking the same side twice gives 0.
     */
    private void onClick(View view) {
        final int i = (int) view.getTag();
        if (listener != null) {
            listener.onClick(view);
        }
        // slider 移动
        if (slideWidth == 0) {
            // Measured lazily because the widths are known only after layout. It stays fixed
            // afterwards.
            slideWidth = ((ViewGroup) txtRight.getParent()).getWidth() - slider.getWidth();
        }
        int[] location = new int[2];
        slider.getLocationOnScreen(location);
        float toX = i * slideWidth - (location[0] - sliderX);
        MyAnimations.makeViewMove(slider.getTranslationX(), slider.getTranslationX() + toX, slider.getTranslationY(), slider.getTranslationY(), slider, 100);
    }


    public void setTxtLeft(String txtLeft) {
        this.txtLeft.setText(txtLeft);
    }

    /**
     * 0 selects the left tab and any other value the right. performClick runs the full handler,
     * including the listener and the animation.
     */
    public void click(int click) {
        if (click == 0)
            txtLeft.performClick();
        else txtRight.performClick();
    }

    /**
     * Behaves exactly like click.
     */
    public void setSelect(int select) {
        if (select == 0)
            txtLeft.performClick();
        else txtRight.performClick();
    }

    public void setTxtRight(String txtRight) {
        this.txtRight.setText(txtRight);
    }

    /**
     * Overridden so that clicks are reported from the tabs. The layout itself gets no click
     * listener.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        this.listener = listener;
    }
}
