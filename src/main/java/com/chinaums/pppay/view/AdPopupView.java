/*
 * Builds an advertisement bar in code, with an image on the left, a text line in the middle and a
 * delete icon on the right, all held in one horizontal LinearLayout that is this ViewGroup's only
 * child. Each constructor calls initView to create the children. onLayout then places the outer
 * layout and the three slots by fixed fractions of the bounds it receives. Callers fill the text
 * through setAdTextString and react to the delete icon through setOnDeleteImgClickListener.
 */
package com.chinaums.pppay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.R;
import com.chinaums.pppay.util.Common;

/**
 * 该文件用于显示广告弹窗。
 */
public class AdPopupView extends ViewGroup {
    /**
     * Passed to setMaxEms, so the text view grows no wider than about 15 ems; the 30-character cut
     * in setAdTextString is a separate limit.
     */
    private final int adTextMaxEms = 15;           /* 广告文字的最长的ems数目 */
    /**
     * setTextSize(float) reads this as scaled pixels.
     */
    private final int adTextSize = 15;
    /**
     * 类功能：左侧广告图片 <br>
     */
    private ImageView adImag;
    /**
     * 类功能：中间广告文本 <br>
     */
    private LinearLayout adTextLayout;
    private TextView adTextView;
    /**
     * 类功能：右侧删除图片 <br>
     */
    private ImageView delImg;
    /**
     * The click listener is set on this wrapper rather than on delImg, so the tap area is the
     * whole slot onLayout gives it.
     */
    private LinearLayout delImgLayout;
    /**
     * 类功能：主广告条布局 <br>
     */
    private LinearLayout mainLayout;

    public AdPopupView(Context context) {
        super(context);
        initView(context);
    }

    public AdPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdPopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /** 初始化View */
    public void initView(Context context) {

        adImag = new ImageView(context);
        adImag.setBackgroundResource(R.drawable.ad_image);

        adTextView = new TextView(context);
        adTextView.setTextSize(adTextSize);
        adTextView.setTextColor(getResources().getColor(R.color.advert_page_text));
        adTextView.setMaxEms(adTextMaxEms);
        adTextView.setGravity(Gravity.CENTER_VERTICAL);
        adTextLayout = new LinearLayout(context);
        adTextLayout.setOrientation(LinearLayout.HORIZONTAL);
        adTextLayout.setGravity(Gravity.CENTER);
        adTextLayout.addView(adTextView);

        delImg = new ImageView(context);
        delImg.setBackgroundResource(R.drawable.ad_del_img);
        delImgLayout = new LinearLayout(context);
        delImgLayout.setOrientation(LinearLayout.HORIZONTAL);
        delImgLayout.setGravity(Gravity.CENTER);
        delImgLayout.addView(delImg);

        mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Children are added left to right as image, text, delete, which is the order onLayout
        // places them in.
        mainLayout.addView(adImag);
        mainLayout.addView(adTextLayout);
        mainLayout.addView(delImgLayout);
        mainLayout.setBackgroundColor(getResources().getColor(R.color.advert_page_bg));
        addView(mainLayout);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {

        // Worked example for a 1000 by 100 bar: image slot 170 by 87, gap 20, text slot 730 wide
        // at x 190 to 920, delete slot 60 by 40 at x 940 to 1000.
        int width = right - left;
        int height = bottom - top;

        // mainLayout - View.    测量主布局宽高，并设置位置。左右顶底
        mainLayout.measure(width, height);
        mainLayout.layout(0, 0, width, height);

        // adImag - ImageView.    测量广告图片图标宽高，并设置位置。左右顶底
        // 该宽度比例为: 0.17
        int adImageWidth = (int) (width * 0.17F);
        // 该高度比例为: 0.87
        int adImageHeight = (int) (height * 0.87F);
        adImag.measure(adImageWidth, adImageHeight);
        // The image is aligned to the bottom edge: with height 100 it is 87 tall and starts at y
        // 13.
        adImag.layout(0, height - adImageHeight, adImageWidth, height);

        // adTextLayout - View.    该布局包含adTextView - TextView.
        // 测量广告描述信息宽高，并设置位置。左右顶底
        // 该宽度比例为: 0.73
        int adTextLayoutWidth = (int) (width * 0.73F);
        // 该水平间距为: 0.02
        int horizontalSpace = (int) (width * 0.02F);
        adTextLayout.measure(adTextLayoutWidth, height);
        // The text slot starts one gap to the right of the image and spans the full height.
        adTextLayout.layout(adImageWidth + horizontalSpace, 0, adImageWidth + horizontalSpace
                + adTextLayoutWidth, height);

        // delImgLayout - View.    该布局包含delImg - ImageView
        // 测量删除图标宽高，并设置位置。左右顶底
        // 该高度为总高度减去0.6倍高度
        int delImgLayoutHeight = height - (int) (height * 0.6F);
        // The delete slot takes what is left after the image, the text and two gaps: 1000 - 170 -
        // 730 - 40 = 60.
        delImgLayout.measure(width - adImageWidth - adTextLayoutWidth - 2 * horizontalSpace,
                delImgLayoutHeight);
        // It hugs the top edge and is 40 percent of the height (100 - 60 = 40), so it sits at the
        // top right corner.
        delImgLayout.layout(adImageWidth + adTextLayoutWidth + 2 * horizontalSpace, 0, width, delImgLayoutHeight);
    }

    /** 设置adTextView中的文本内容 */
    public void setAdTextString(String text) {
        // A null or empty string is ignored, so the previous text stays on screen.
        if (Common.isNullOrEmpty(text))
            return;
        // 将截取字符串中前30个字符
        if (text.length() > 30) {
            // For a 45-character string only characters 0 to 29 are shown.
            adTextView.setText(text.substring(0, 30));
            return;
        }
        adTextView.setText(text);
    }

    /** 响应删除图标 点击事件 */
    public void setOnDeleteImgClickListener(View.OnClickListener listener) {
        // Replaces any earlier listener; the bar itself does not hide when the icon is tapped.
        delImgLayout.setOnClickListener(listener);
    }
}
