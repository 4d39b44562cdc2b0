/*
 * Describes a menu entry: a display name given as a string or a resource id, an icon resource, and
 * either an Activity class to open or a BasePack. Each constructor fills only its own subset and
 * leaves the rest null or 0.
 */
package com.chinaums.dysmk.model;

import android.app.Activity;

import com.chinaums.opensdk.download.model.BasePack;

public class Function {
    public String name;
    public int icon;
    public Class<? extends Activity> activity;
    public int nameResId;
    public BasePack pack;

    public Function(int name, int icon, Class<? extends Activity> claz) {
        this.nameResId = name;
        this.icon = icon;
        this.activity = claz;
    }

    public Function(int name, Class<? extends Activity> claz) {
        this.nameResId = name;
        this.activity = claz;
    }

    public Function(int name) {
        this.nameResId = name;
    }

    public Function(String name) {
        this.name = name;
    }

    public Function(BasePack pack, int name, int icon) {
        this.nameResId = name;
        this.icon = icon;
        this.pack = pack;
    }
}
