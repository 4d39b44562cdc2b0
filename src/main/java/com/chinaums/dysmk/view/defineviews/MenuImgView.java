/*
 * Menu entry that inflates menu_icon into itself: a sized box with a padded background holding an
 * icon, plus a caption. Each constructor inflates first. The attribute-based constructors then
 * pass a styled array to the TypedArray overload of initWidget, which routes every value through
 * the public setters and recycles the array. setBean copies a Bean's text, background and icon
 * into the views and keeps the bean for getBean. setChecked pushes a checked or empty state into
 * the box background and icon drawables.
 */
package com.chinaums.dysmk.view.defineviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.sddysmk.R;

public class MenuImgView extends LinearLayout {
    Context context;
    ImageView image;
    TextView textView;
    LinearLayout imgLine;
    MenuImgView.Bean bean;
    public MenuImgView(Context context) {
        super(context);
        initWidget(context);
    }

    public MenuImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
        // Attributes come from the XML tag here; the next constructor reads them from a style
        // resource instead.
        initWidget(context.obtainStyledAttributes(attrs, R.styleable.MenuImgView));
    }
    public MenuImgView(Context context, @StyleRes int styleId) {
        super(context);
        initWidget(context);
        initWidget(context.obtainStyledAttributes(styleId, R.styleable.MenuImgView));
    }
    private void initWidget(Context context){
        this.context=context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.menu_icon, this);
        imgLine=(LinearLayout)findViewById(R.id.lin_img);
        image=(ImageView) findViewById(R.id.image);
        textView=(TextView)findViewById(R.id.text);
    }
    /**
     * Order matters: the colour background is set first so that a drawable background at index 1,
     * when present, replaces it. Indices follow the MenuImgView styleable array, and missing
     * values fall back to black, normal_text_size, the 70 and 10 spacing dimensions and blue1.
     */
    private void initWidget(TypedArray typedArray){
        setText(typedArray.getString(5));
        setTextColor(typedArray.getColor(6
                ,getResources().getColor(R.color.black)));
        // getDimension returns pixels, so this float value selects the pixel overload of
        // setTextSize.
        setTextSize(typedArray.getDimension(7,
                getResources().getDimension(R.dimen.normal_text_size)));
        setIconWidth((int)typedArray.getDimension(4,
                getResources().getDimension(R.dimen.public_space_value_70)));
        setImgBgPadding((int)typedArray.getDimension(
                3,getResources().getDimension(R.dimen.public_space_value_10)));
        setImgBg(typedArray.getColor(2,
                getResources().getColor(R.color.blue1)));
        Drawable drawable=typedArray.getDrawable(1);
        if(drawable!=null) {
            setImgBg(drawable);
        }
        // Not null-checked: an absent icon attribute clears the image.
        setIcon(typedArray.getDrawable(0));
        typedArray.recycle();
    }
    public void setImgBgPadding(int padding) {
        imgLine.setPadding(padding, padding, padding, padding);
    }
    public void setText(String text){
        textView.setText(text);
    }
    public void setTextColor(int color){
        textView.setTextColor(color);
    }
    public TextView getTextView() {
        return textView;
    }

    /**
     * Float sizes are pixels and int sizes are sp, so setTextSize(14) and setTextSize(14f) differ
     * on any screen whose scaled density is not 1.
     */
    public void setTextSize(float size){
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    public void setTextSize(int size){
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
    public void setIcon(Drawable drawable){
        image.setImageDrawable(drawable);
    }
    public void setIcon(int resId){
        image.setImageResource(resId);
    }
    /**
     * A null drawable removes the background and resets the box padding to the default_radius
     * dimension, overwriting any padding set earlier.
     */
    public void setImgBg(Drawable drawable){
        imgLine.setBackground(drawable);
        if(drawable == null)
            setImgBgPadding((int)getResources().getDimension(R.dimen.default_radius));
    }
    public void setImgBg(int color){
        imgLine.setBackgroundColor(color);
    }
    public void setIconWidth(int width){
        // Replaces the box's layout params with a width-by-width square, so any earlier margins or
        // weight on the box are dropped.
        imgLine.setLayoutParams(new LayoutParams(width,width));
    }
    // Applies the checked state to the icon box background and the icon; a plain colour or bitmap
    // ignores it. The text colour is only read.
    public void setChecked(boolean checked){
        Drawable bg=imgLine.getBackground();
        Drawable imgStat=image.getDrawable();
        ColorStateList text=textView.getTextColors();
        // The empty array for unchecked clears a previously applied checked state.
        int[] state=checked ? new int[]{android.R.attr.state_checked} : new int[]{};
        if(bg!=null) bg.setState(state);
        if(imgStat!=null) imgStat.setState(state);

        if(checked) {
            text.getColorForState(new int[]{android.R.attr.state_checked},R.color.black);
        }
    }
    /**
     * The bean must not be null. A bean with no background, such as one built from an IconPack,
     * goes through setImgBg(null), which clears the box background and resets its padding.
     */
    public void setBean(MenuImgView.Bean bean) {
        this.bean = bean;
        setText(bean.getText());
        setImgBg(bean.getImgBg());
        setIcon(bean.getIcon());
    }

    public MenuImgView.Bean getBean() {
        return bean;
    }

    /**
     * Data holder for one menu entry. T is an arbitrary payload returned by getT.
     */
    public static class Bean<T>{
        private String url;
        private String text;
        private Drawable icon;
        private Drawable imgBg;
        private T data;

        public Bean(String url, String text, Drawable icon, Drawable imgBg) {
            this.url = url;
            this.text = text;
            this.icon = icon;
            this.imgBg = imgBg;
        }

        /**
         * Only url, text, icon and payload are filled, so imgBg stays null. The icon wraps the
         * pack's bitmap using the context's resources, and the pack itself becomes the payload
         * through an unchecked cast to T.
         */
        public Bean(Context context,IconPack iconPack) {
            this.url=iconPack.getOpenUrl();
            this.text=iconPack.getName();
            this.icon=new BitmapDrawable(context.getResources() , iconPack.getBitMap());
            this.data=( T ) iconPack;
        }
        /**
         * Delegates to the four-argument constructor, then attaches the payload.
         */
        public Bean(String url, String text, Drawable icon, Drawable imgBg,T t) {
            this(url,text,icon, imgBg);
            this.data=t;
        }

        public T getT() {
            return data;
        }

        public void setT(T t) {
            this.data = t;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public Drawable getImgBg() {
            return imgBg;
        }

        public void setImgBg(Drawable imgBg) {
            this.imgBg = imgBg;
        }
        @Override
        public String toString() {
            return "Bean{" +
                    "url='" + url + '\'' +
                    ", text='" + text + '\'' +
                    ", icon=" + icon +
                    ", imgBg=" + imgBg +
                    ", t=" + data +
                    '}';
        }
    }
}
