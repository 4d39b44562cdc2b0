/*
 * Compound row that inflates layout_interact into itself and shows an icon, a title and a detail
 * line. Both constructors call initWidget first, so the three child views exist before the XML
 * constructor reads its attributes and before any setter runs. The setters only forward values to
 * those children.
 */
package com.chinaums.dysmk.view.defineviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.sddysmk.R;

public class InteractView extends LinearLayout {
    Context context;
    ImageView image;
    TextView txtTitle,txtDetail;
    public InteractView(Context context) {
        super(context);
        initWidget(context);
    }

    public InteractView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
        // Values are read by position within the InteractView styleable array: index 1 is the
        // title, 0 the detail and 2 the icon.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.InteractView);
        setTitle(typedArray.getString(1));
        setDetail(typedArray.getString(0));
        Drawable drawable=typedArray.getDrawable(2);
        // Skipping a null drawable keeps whatever image the inflated layout already shows.
        if(drawable!=null) {
            setIcon(drawable);
        }
        // Recycling comes after the last read because the array must not be used afterwards.
        typedArray.recycle();
    }
    private void initWidget(Context context){
        this.context=context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_interact, this);
        image=(ImageView) findViewById(R.id.image);
        txtTitle=(TextView) findViewById(R.id.txt_title);
        txtDetail=(TextView) findViewById(R.id.txt_detail);
    }
    public void setIcon(Drawable drawable){
        image.setImageDrawable(drawable);
    }
    public void setTitle(String title){
        txtTitle.setText(title);
    }
    public void setDetail(String title){
        txtDetail.setText(title);
    }
}
