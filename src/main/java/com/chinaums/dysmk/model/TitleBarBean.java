/*
 * Holds the twelve views of one title bar behind getter/setter pairs, with no logic of its own.
 * Every reference is null until its setter runs, so a screen that reads it earlier gets null.
 */
package com.chinaums.dysmk.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of the common title bar (layout activity_title_bar), looked up once by
 * AbsLayoutActivity and handed to each screen's initTitleBar.
 */
public class TitleBarBean {
    /**
     * Four layouts: the whole bar and its left, center and right slots.
     */
    private RelativeLayout root_container;
    private RelativeLayout left_container;
    private RelativeLayout center_container;
    private RelativeLayout right_container;
    /**
     * One image view per slot name: back, title and menu.
     */
    private ImageView iv_back;
    private ImageView iv_title;
    private ImageView iv_menu;
    /**
     * Text views for the same three slot names.
     */
    private TextView tv_backText;
    private TextView tv_titleText;
    private TextView tv_menuText;
    /**
     * Two plain views, named as a separator and a bottom divider.
     */
    private View v_separator;
    private View v_bottom_divider;

    /**
     * Accessors come in one-line pairs in field order. Each setter only replaces the stored
     * reference; it neither touches the view nor attaches it anywhere.
     */
    public RelativeLayout getRoot_container() { return root_container; }
    public void setRoot_container(RelativeLayout root_container) { this.root_container = root_container; }
    public RelativeLayout getLeft_container() { return left_container; }
    public void setLeft_container(RelativeLayout left_container) { this.left_container = left_container; }
    public RelativeLayout getCenter_container() { return center_container; }
    public void setCenter_container(RelativeLayout center_container) { this.center_container = center_container; }
    public RelativeLayout getRight_container() { return right_container; }
    public void setRight_container(RelativeLayout right_container) { this.right_container = right_container; }
    public ImageView getIv_back() { return iv_back; }
    public void setIv_back(ImageView iv_back) { this.iv_back = iv_back; }
    public ImageView getIv_title() { return iv_title; }
    public void setIv_title(ImageView iv_title) { this.iv_title = iv_title; }
    public ImageView getIv_menu() { return iv_menu; }
    public void setIv_menu(ImageView iv_menu) { this.iv_menu = iv_menu; }
    public TextView getTv_backText() { return tv_backText; }
    public void setTv_backText(TextView tv_backText) { this.tv_backText = tv_backText; }
    public TextView getTv_titleText() { return tv_titleText; }
    public void setTv_titleText(TextView tv_titleText) { this.tv_titleText = tv_titleText; }
    public TextView getTv_menuText() { return tv_menuText; }
    public void setTv_menuText(TextView tv_menuText) { this.tv_menuText = tv_menuText; }
    public View getV_separator() { return v_separator; }
    public void setV_separator(View v_separator) { this.v_separator = v_separator; }
    public View getV_bottom_divider() { return v_bottom_divider; }
    public void setV_bottom_divider(View v_bottom_divider) { this.v_bottom_divider = v_bottom_divider; }
}
