/*
 * Shows a row made of a title, a detail text and optional left and right icons, inflated from a
 * layout straight into this LinearLayout. Each constructor first inflates the layout and caches
 * the four child views, then the attribute-based constructors read a styled-attribute array and
 * pass its values through the public setters. The setters dereference the cached child views, so
 * they only work after that inflation. At runtime a Bean carries title, detail and icons, and
 * setBean maps it onto the same setters, hiding parts that are empty.
 */
package com.chinaums.dysmk.view.defineviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.sddysmk.R;

import org.jetbrains.annotations.NotNull;

public class NewsTitleView extends LinearLayout {

    /**
     * The context and the four child views are assigned in initWidget(Context) and stay null until
     * it has run.
     */
    Context context;
    TextView txtTitle;
    TextView txtDetail;
    ImageView imgLeft;
    ImageView imgRight;

    public NewsTitleView(Context context) {
        super(context);
        initWidget(context);
    }

    public NewsTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
        // Inflation has to come first because initWidget(TypedArray) calls setters that use the
        // child views.
        initWidget(context.obtainStyledAttributes(attrs, R.styleable.NewsTitleView));
    }

    public NewsTitleView(Context context, @StyleRes int themeId) {
        // Chains to the one-argument constructor so the layout is inflated, then takes attribute
        // values from the given style resource instead of from XML attributes.
        this(context);
        initWidget(context.obtainStyledAttributes(themeId, R.styleable.NewsTitleView));
    }

    private void initWidget(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly under this
        // LinearLayout.
        inflater.inflate(com.chinaums.sddysmk.R.layout.item_news_title, this);

        imgLeft = (ImageView) findViewById(com.chinaums.sddysmk.R.id.image_left);
        imgRight = (ImageView) findViewById(com.chinaums.sddysmk.R.id.image_right);
        txtTitle = (TextView) findViewById(com.chinaums.pppay.R.id.text_title);
        txtDetail = (TextView) findViewById(com.chinaums.sddysmk.R.id.text_detail);
    }

    /**
     * Reads each value by its position in the R.styleable.NewsTitleView array, falling back to a
     * dimen resource for sizes and a color resource for colors when the attribute is absent; the
     * array is recycled at the end and must not be touched after this call.
     */
    private void initWidget(TypedArray typedArray) {
        setTitleText(typedArray.getString(8));
        // getDimension already returns pixels, so this call picks the float overload, which
        // applies the size in PX units and avoids scaling it a second time.
        setTitleTextSize(typedArray.getDimension(10, getResources().getDimension(com.chinaums.pppay.R.dimen.public_textsize_value_16)));
        setTitleColor(typedArray.getColor(9, getResources().getColor(com.lib.dybanksec.R.color.black)));
        setTitleVisible(typedArray.getInt(11, VISIBLE));
        String detail = typedArray.getString(0);
        setDetailText(detail);
        setDetailTextSize(typedArray.getDimension(2, getResources().getDimension(com.chinaums.pppay.R.dimen.public_textsize_value_16)));
        setDetailColor(typedArray.getColor(1, getResources().getColor(com.lib.dybanksec.R.color.black)));
        // A missing or empty detail string forces GONE whatever the attribute says, so an empty
        // detail leaves no blank gap.
        setDetailVisible(TextUtils.isEmpty(detail) ? GONE : typedArray.getInt(3, VISIBLE));
        Drawable left = typedArray.getDrawable(4);
        setLeftIcon(left);
        // Without a drawable the left icon is GONE; with one, its visibility comes from the array
        // and defaults to VISIBLE.
        setLeftVisible(left == null ? GONE : typedArray.getInt(3, VISIBLE));
        Drawable right = typedArray.getDrawable(6);
        setRightIcon(right);
        setRightVisible(right == null ? GONE : typedArray.getInt(3, VISIBLE));
        typedArray.recycle();
    }

    public void setTitleText(String text) {
        txtTitle.setText(text);
    }

    public void setTitleColor(int color) {
        txtTitle.setTextColor(color);
    }

    /**
     * The int overload treats size as sp while the float overload below treats it as pixels, so
     * setTitleTextSize(16) and setTitleTextSize(16f) give different sizes on most screens.
     */
    public void setTitleTextSize(int size) {
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleTextSize(float size) {
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTitleVisible(int visible) {
        txtTitle.setVisibility(visible);
    }

    public void setDetailText(String text) {
        txtDetail.setText(text);
    }

    public void setDetailColor(int color) {
        txtDetail.setTextColor(color);
    }

    /**
     * Same sp-versus-pixel split as the two title size overloads.
     */
    public void setDetailTextSize(int size) {
        txtDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setDetailTextSize(float size) {
        txtDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setDetailVisible(int visible) {
        txtDetail.setVisibility(visible);
    }

    public void setLeftIcon(Drawable drawable) {
        imgLeft.setImageDrawable(drawable);
    }

    public void setLeftIcon(int resourceId) {
        imgLeft.setImageResource(resourceId);
    }

    public void setRightIcon(Drawable drawable) {
        imgRight.setImageDrawable(drawable);
    }

    public void setRightIcon(int resourceId) {
        imgRight.setImageResource(resourceId);
    }

    public void setLeftVisible(int visible) {
        imgLeft.setVisibility(visible);
    }

    public void setRightVisible(int visible) {
        imgRight.setVisibility(visible);
    }

    /**
     * Hides views for empty parts and sets them back to VISIBLE for filled parts, so this view
     * can be reused with any bean.
     */
    public void setBean(@NotNull Bean bean) {
        // Bean's fields are read directly, which works because the outer class may access a nested
        // class's private members; the bean itself must not be null.
        if (TextUtils.isEmpty(bean.detail)) {
            setDetailVisible(GONE);
        } else {
            setDetailText(bean.detail);
            setDetailVisible(VISIBLE);
        }

        // The title is never hidden: a null or empty title only clears the text and keeps the
        // current visibility.
        setTitleText(bean.getTitle());

        if (bean.left == null) {
            setLeftVisible(GONE);
        } else {
            setLeftIcon(bean.left);
            setLeftVisible(VISIBLE);
        }

        if (bean.right == null) {
            setRightVisible(GONE);
        } else {
            setRightIcon(bean.right);
            setRightVisible(VISIBLE);
        }
    }

    /**
     * Mutable holder; changing a Bean after setBean has no effect on the view until setBean is
     * called again.
     */
    public static class Bean {

        private String title;

        private String detail;

        private Drawable left;

        private Drawable right;

        public Bean(String title, String detail, Drawable left, Drawable right) {
            this.title = title;
            this.detail = detail;
            this.left = left;
            this.right = right;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public Drawable getLeft() {
            return left;
        }

        public void setLeft(Drawable left) {
            this.left = left;
        }

        public Drawable getRight() {
            return right;
        }

        public void setRight(Drawable right) {
            this.right = right;
        }
    }
}
