/*
 * Extends Function with display options for a list row: subtitle, tips marker, arrow,
 * certification and black-text flags, and an optional count. Each constructor sets a different
 * subset of these on top of one of Function's constructors. Any flag not passed stays false and
 * count stays null. Two constructors wrap a BasePack instead of an Activity class.
 */
package com.chinaums.dysmk.model;

import android.app.Activity;

import com.chinaums.opensdk.download.model.BasePack;

public class MoreTextFunction extends Function {
    public boolean isCert;
    public String subName;
    public boolean hasTips;
    public boolean hasSubName;
    public boolean hasArrow;
    public boolean isTextBlack;
    public boolean hasCount;
    public String count;

    public MoreTextFunction(int nameResId, String subName, int icon, Class<? extends Activity> claz, boolean hasTips) {
        super(nameResId, icon, claz);
        this.subName = subName;
        this.hasTips = hasTips;
    }

    /**
     * Unlike the five-argument form above, the trailing boolean here is hasSubName, not hasTips,
     * and no icon is passed, so icon stays 0.
     */
    public MoreTextFunction(int nameResId, String subName, Class<? extends Activity> claz, boolean hasSubName) {
        super(nameResId, claz);
        this.subName = subName;
        this.hasSubName = hasSubName;
    }

    public MoreTextFunction(int nameResId, String subName, Class<? extends Activity> claz, boolean hasSubName, boolean hasArrow, boolean isCert) {
        super(nameResId, claz);
        this.subName = subName;
        this.hasSubName = hasSubName;
        this.hasArrow = hasArrow;
        this.isCert = isCert;
    }

    /**
     * subName is set to empty rather than null, so readers get "" here.
     */
    public MoreTextFunction(int nameResId, int icon, Class<? extends Activity> claz, boolean hasSubName, boolean hasArrow) {
        super(nameResId, icon, claz);
        this.subName = "";
        this.hasSubName = hasSubName;
        this.hasArrow = hasArrow;
    }

    /**
     * Only constructor that sets hasCount and count; count is kept as the string given.
     */
    public MoreTextFunction(int nameResId, String subName, int icon, Class<? extends Activity> claz, boolean hasSubName, boolean hasArrow, boolean hasCount, String count) {
        super(nameResId, icon, claz);
        this.subName = subName;
        this.hasSubName = hasSubName;
        this.hasArrow = hasArrow;
        this.hasCount = hasCount;
        this.count = count;
    }

    public MoreTextFunction(int nameResId, String subName, int icon, Class<? extends Activity> claz, boolean hasSubName, boolean hasArrow) {
        super(nameResId, icon, claz);
        this.subName = subName;
        this.hasSubName = hasSubName;
        this.hasArrow = hasArrow;
    }

    public MoreTextFunction(int nameResId, String subName, int icon, Class<? extends Activity> claz, boolean hasSubName, boolean hasArrow, boolean isTextBlack) {
        super(nameResId, icon, claz);
        this.subName = subName;
        this.hasSubName = hasSubName;
        this.hasArrow = hasArrow;
        this.isTextBlack = isTextBlack;
    }

    /**
     * Uses Function's name-id-only constructor, so icon is 0 and activity and pack are null.
     */
    public MoreTextFunction(int nameResId, String subName) {
        super(nameResId);
        this.subName = subName;
    }

    /**
     * Takes the label as a literal string stored in name, so nameResId stays 0.
     */
    public MoreTextFunction(String name, String subName) {
        super(name);
        this.subName = subName;
    }

    public MoreTextFunction(int nameResId, int icon, Class<? extends Activity> claz, boolean hasTips) {
        super(nameResId, icon, claz);
        this.subName = "";
        this.hasTips = hasTips;
    }


    // -------业务包用wrapper---
    public MoreTextFunction(BasePack pack, int nameResId, String subName, int icon, boolean hasTips) {
        super(pack, nameResId, icon);
        this.subName = subName;
        this.hasTips = hasTips;
    }

    /**
     * Business-pack variant: pack takes the place of the Activity class, so activity stays null
     * and subName becomes empty.
     */
    public MoreTextFunction(BasePack pack, int nameResId, int icon, boolean hasTips) {
        super(pack, nameResId, icon);
        this.subName = "";
        this.hasTips = hasTips;
    }

}
